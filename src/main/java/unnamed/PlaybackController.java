/*
 * Declares reset, callback registration, and an update taking an int with enabled and animate
 * flags.
 */
package unnamed;

public interface PlaybackController {
    void reset();

    void setCallback(PlaybackCallback callback);

    void update(int task, boolean enabled, boolean animate);
}
