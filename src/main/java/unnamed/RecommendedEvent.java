package unnamed;

/**
 * EventBus event: the recommended articles were marked as read on the server.
 */
public class RecommendedEvent {
}
