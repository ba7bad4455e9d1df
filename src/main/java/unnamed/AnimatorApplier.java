/*
 * Wraps a ValueAnimator with an easing evaluator built from a Skill and a duration, optionally
 * attaching easing listeners, and returns the same animator so calls can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.Skill;

public class AnimatorApplier {

    public static ValueAnimator applyTo(Skill type, float duration, ValueAnimator animator) {
        applyWithOptions(type, duration, animator);
        return animator;
    }

    public static ValueAnimator applyWithOptions(Skill type, float duration, ValueAnimator animator, BaseEasingMethod.EasingListener... options) {
        BaseEasingMethod function = type.getMethod(duration);
        // This is false only when a caller passes an explicit null array. An empty varargs array
        // still reaches addEasingListeners.
        if (options != null)
            function.addEasingListeners(options);
        animator.setEvaluator(function);
        return animator;
    }

}
