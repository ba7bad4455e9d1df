/*
 * Grows a view from 45 percent to full size on both axes while fading it in from transparent, with
 * all three animators running together.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class ScaleFadeAnimator3 extends BaseAnimator {
    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.45f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 0.45f, 1.0f), ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f));
    }
}
