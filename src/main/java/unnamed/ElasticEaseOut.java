package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class ElasticEaseOut extends BaseEasingMethod {
    public ElasticEaseOut(float duration) {
        super(duration);
    }

    // Elastic curve with a period of 0.3 * duration
    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        if (time == 0.0f) {
            return begin;
        }
        // Both ends return exact values, so the curve starts at begin and ends exactly at begin +
        // change.
        float progress = time / duration;
        if (progress == 1.0f) {
            return begin + change;
        }
        float period = 0.3f * duration;
        // The overshoot around begin + change decays as 2^(−10·progress); at progress 0.5 it is
        // 2^-5, about 3% of change. 6.2831855 is 2π.
        return change * (float) Math.pow(2.0d, -10.0f * progress) * (float) Math.sin((progress * duration - period / 4.0f) * 6.2831855f / period) + change + begin;
    }
}
