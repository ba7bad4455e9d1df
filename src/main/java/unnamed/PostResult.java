package unnamed;

public class PostResult {
}
