package unnamed;

public class AuthorStatus {
}
