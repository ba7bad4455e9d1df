package unnamed;

/**
 * A Interpolate implementation which represents an over-shooting interpolation.
 */

public class BackInterpolator extends EaseFunction {
    public float tension;

    @Override
    public Float interpolate(float t, float b, float c, float d) {
        // With p = t/d, the value dips below b while p < tension/(tension + 1) and ends at b + c.
        return c * (t / d) * (t / d) * ((tension + 1) * (t / d) - tension) + b;
    }
}
