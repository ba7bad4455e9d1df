/*
 * A circular ease-in curve for the easing library: the value starts slowly and speeds up toward
 * the end.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class  EaseInCircular extends BaseEasingMethod {
    public EaseInCircular(float duration) {
        super(duration);
    }
    @Override
    public Float calculate(float timeFraction, float begin, float change, float duration) {
        timeFraction /= duration;
        // At half the duration with begin 0 and change 1, the result is 1 - sqrt(0.75), about
        // 0.134.
        return -change * ((float) Math.sqrt(1 - timeFraction * timeFraction) - 1) + begin;
    }
}
