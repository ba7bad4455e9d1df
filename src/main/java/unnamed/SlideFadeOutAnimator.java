package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.View;

/***
 Animator used to fade out and slide the content from right to left
 */
public class SlideFadeOutAnimator extends BaseAnimator {

    @Override
    public void animateView(View view) {
        // Shifts left by the view's right edge, so the view's right ends at zero.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationX", 0f, -view.getRight())
        );

    }
}
