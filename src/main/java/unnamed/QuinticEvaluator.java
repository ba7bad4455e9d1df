package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * It return a value between startValue and startValue + endValue.
 * according to a quintic function.(x^5)
 */
public class QuinticEvaluator extends BaseEasingMethod {
    public QuinticEvaluator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float fraction, float startValue, float endValue, float maxValue) {
        // Normalises fraction against maxValue. Example: fraction 0.5 of 1 gives start + end ×
        // 0.03125.
        fraction = fraction / maxValue;
        return endValue * fraction * fraction * fraction * fraction * fraction + startValue;
    }

}
