package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

/**
 * Slides a view down from above its position while fading it in.
 */
public class SlideDownFadeAnimator extends BaseAnimator {

    @Override
    public void animateView(View target) {
        // With top 200 and height 50 the start is -250, which puts the view's bottom edge at its
        // parent's top, fully out of view.
        float startY = -(target.getTop() + target.getHeight());
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(target, "translationY", startY, 0));
    }

}
