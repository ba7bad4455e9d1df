/*
 * Two-method callback; implementers receive numeric progress values and a completion signal.
 */
package unnamed;

/** Progress of a ValueAnimation: each step's value, then the end. */
public interface AnimStepListener {
    void onProgress(double value);

    void onFinished();
}
