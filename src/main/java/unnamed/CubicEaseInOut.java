package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseInOut extends BaseEasingMethod {

    public CubicEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float
            duration) {
        // t runs from 0 to 2 over the range: below 1 it eases in, above it eases out. change
        // is the total change, so the last point returns begin + change.
        float t = time / (duration / 2);
        if (t < 1) {
            return change / 2 * t * t * t + begin;
        }

        t -= 2;
        return change / 2 * (t * t * t + 2) + begin;
    }
}
