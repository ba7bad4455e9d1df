/*
 * Carries one int progress value, fixed at construction, to whoever receives the event.
 */
package unnamed;

/**
 * Posted while the in-app browser of the charge-code page loads.
 */
public class InAppBrowserProgressEvent {

    public final int progress;

    public InAppBrowserProgressEvent(int progress) {
        this.progress = progress;
    }
}
