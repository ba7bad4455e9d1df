/*
 * Fades a view in while dropping it from one view height above into place with a small bounce.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FadeInDropAnimator extends BaseAnimator {

    @Override
    public void animateView(View target) {

        // translationY moves from -height down to 30, back up to -10, then settles at 0. Alpha is
        // already 1 after the first third of the run.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 30, -10, 0)
        );

    }
}
