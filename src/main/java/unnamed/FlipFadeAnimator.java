/*
 * Flips a view about its horizontal axis from flat to edge-on (90 degrees) while fading it from
 * opaque to fully transparent, with both animators running together.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FlipFadeAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 90.0f), ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
    }
}
