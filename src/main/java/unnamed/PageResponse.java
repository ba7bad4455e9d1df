package unnamed;

public class PageResponse {
}
