/*
 * Fades a view in while it slides in from the right, overshooting to −30 and then 10 before
 * settling at 0.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class TranslateFadeAnimator extends BaseAnimator {

    @Override
    public void animateView(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth() + target.getWidth(), -30.0F, 10.0F, 0.0F),
                ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F, 1.0F, 1.0F));
    }
}
