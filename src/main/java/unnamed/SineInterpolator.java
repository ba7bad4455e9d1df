/*
 * Sine ease-out: at t = d/2 the output is c·sin(π/4) + b, about 0.707c + b.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class SineInterpolator extends BaseEasingMethod {
    public SineInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        return c * (float) Math.sin(t / d * (Math.PI / 2)) + b;
    }
}
