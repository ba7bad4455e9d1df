/*
 * Fades a view in while it slides horizontally back to its laid-out position; both animations play
 * together.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;
import android.view.ViewGroup;

public class SlideFadeAnimator extends BaseAnimator {

    @Override
    public void animateView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();

        // For example, parent width 1080 and left 100 give a starting translationX of −980. The
        // view must have a ViewGroup parent.
        int distance = parent.getWidth() - target.getLeft();

        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F),
                ObjectAnimator.ofFloat(target, "translationX", -distance, 0.0F));
    }
}
