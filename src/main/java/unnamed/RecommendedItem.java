package unnamed;

public class RecommendedItem {
}
