package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.View;

/***
 Animator used to fade in and slide the content from left to right
 */
public class SlideFadeInAnimator2 extends BaseAnimator {

    @Override
    public void animateView(View view) {
        // Integer division: a width of 202 starts the view at -50, a quarter to the left.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationX", -view.getWidth()/4, 0f)
        );
    }
}
