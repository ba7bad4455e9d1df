/*
 * Callback for each frame's spring value, passed as a double.
 */
package unnamed;

/** Receives each value of a ValueAnimation. */
public interface ValueUpdateListener {
    void onUpdate(double value);
}
