/*
 * Shrinks the view to a tenth of its size and fades it out while sliding it right, after a small
 * leftward nudge partway through.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;
import android.view.ViewGroup;

public class ZoomOutAnimator extends BaseAnimator {

    @Override
    public void animateView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int fullWidth = parent.getWidth();
        // For a parent 1080 wide with left 0 this gives 1080, which slides the view a full parent
        // width to the right. The parent must be a ViewGroup.
        int translationX = fullWidth - parent.getLeft();

        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, "translationX", 0, -42, translationX)
        );
    }
}
