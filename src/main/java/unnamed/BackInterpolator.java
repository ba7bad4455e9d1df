/*
 * Back easing: the output first moves below b, then rises to b + c.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * A Interpolate implementation which represents an over-shooting interpolation.
 */

public class BackInterpolator extends BaseEasingMethod {
    public float tension;

    public BackInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        // With tension 1 at t/d = 0.5: c·0.25·(2·0.5 − 1) + b = b.
        return c * (t / d) * (t / d) * ((tension + 1) * (t / d) - tension) + b;
    }
}
