/*
 * Bounces a view vertically: translationY moves through keyframes that rise 30 pixels, drop back,
 * rise 15 and come to rest at zero.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class BounceAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", 0.0f, 0.0f, -30.0f, 0.0f, -15.0f, 0.0f, 0.0f));
    }
}
