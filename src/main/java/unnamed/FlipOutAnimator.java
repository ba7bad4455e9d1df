/*
 * Fades the view out while rotating it 90 degrees around its bottom-left corner inside the
 * padding.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FlipOutAnimator extends BaseAnimator {

    @Override
    public void animateView(View view) {
        // The pivot is read from the current size, so the view must already be laid out. It is
        // animated from a value to itself to hold it fixed for the whole run.
        float pivotX = view.getPaddingLeft();
        float pivotY = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "rotation", 0, 90),
                ObjectAnimator.ofFloat(view, "pivotX", pivotX, pivotX),
                ObjectAnimator.ofFloat(view, "pivotY", pivotY, pivotY)
        );
    }
}
