package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

/**
 * Slides a view in from the left while fading it in.
 */
public class SlideFadeInAnimator extends BaseAnimator {

    @Override
    public void animateView(View target) {
        // Starts one full width to the left and overshoots to 30 px. It settles back through -10
        // to 0, and is fully opaque from the second keyframe on.
        float startX = -target.getWidth();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", startX, 30, -10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f, 1f));
    }

}
