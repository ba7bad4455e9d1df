/*
 * Easing curve that starts slowly and speeds up, following a quarter of a cosine wave.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class CosineEase extends BaseEasingMethod {
    public CosineEase(float duration) {
        super(duration);
    }
    @Override
    public Float calculate(float t, float b, float c, float d) {
        // At t=0, cos is 1, so the result is b. At t=d, cos(π/2) is 0, so the result is b+c.
        return -c * (float) Math.cos((t / d) * (Math.PI / 2)) + c + b;
    }
}
