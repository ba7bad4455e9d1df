package unnamed;

public class FeedbackCategory {
}
