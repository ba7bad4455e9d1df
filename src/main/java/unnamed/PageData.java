package unnamed;

public class PageData {
}
