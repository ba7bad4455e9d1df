package unnamed;

public class KeywordResponse {
}
