/*
 * An entrance animation that fades the view in while sliding it up from a quarter of its height to
 * its resting place.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class  FadeSlideIn extends BaseAnimator {

    @Override
    public void animateView(View target) {
        // getHeight() / 4 is integer division, and a view with no height yet only fades.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(target, "translationY", target.getHeight() / 4, 0f));
    }
}
