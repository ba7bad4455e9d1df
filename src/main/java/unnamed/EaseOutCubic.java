/*
 * Cubic ease-out: with duration 1 and fraction 0.5, t becomes -0.5, giving startValue + change *
 * 0.875.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseOutCubic extends BaseEasingMethod {
    public EaseOutCubic(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float fraction, float startValue, float change, float duration) {

        float t = fraction / duration;

        return (change) * (((t = t - 1) * t * t) + 1) + startValue;

    }
}
