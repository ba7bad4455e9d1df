package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseInOut extends BaseEasingMethod {

    public CubicEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float checkTime, float startValue, float finishValue, float
            checkPointsCount) {
        // t runs from 0 to 2 over the range: below 1 it eases in, above it eases out. finishValue
        // acts as the total change, so the last point returns startValue + finishValue.
        float t = checkTime / (checkPointsCount / 2);
        if (t < 1) {
            return finishValue / 2 * t * t * t + startValue;
        }

        t -= 2;
        return finishValue / 2 * (t * t * t + 2) + startValue;
    }
}
