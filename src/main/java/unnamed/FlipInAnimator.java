/*
 * Flips the view on its X axis from 90 through -15 and 15 to 0 degrees while alpha rises from 0.25
 * to 1.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FlipInAnimator extends BaseAnimator {

    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90f, -15f, 15f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1f));
    }

}
