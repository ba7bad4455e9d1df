package unnamed;

public class CreatorSearchResponse {
}
