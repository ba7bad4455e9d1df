package unnamed;

/**
 * EventBus event: an article download finished.
 */
public class DownloadCompletedEvent {
}
