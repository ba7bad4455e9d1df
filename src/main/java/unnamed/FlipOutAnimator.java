package unnamed;

import android.view.View;

public class FlipOutAnimator extends AnimatorBase {

    @Override
    public void animateView(View view) {
        // The pivot is the bottom-left corner inside the padding. Animating each pivot from a
        // value to the same value keeps it pinned while the view turns 90 degrees and fades.
        float pivotX = view.getPaddingLeft();
        float pivotY = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().r(
                ObjectAnimatorFactory.ofFloat(view, "alpha", 1, 0),
                ObjectAnimatorFactory.ofFloat(view, "rotation", 0, 90),
                ObjectAnimatorFactory.ofFloat(view, "pivotX", pivotX, pivotX),
                ObjectAnimatorFactory.ofFloat(view, "pivotY", pivotY, pivotY)
        );
    }
}
