package unnamed;

public class PublisherDetail {
}
