/*
 * Adds two animators to the inherited set so they play together on the given view: alpha from 1 to
 * 0, and rotation from 0 to 200 degrees.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FadeRotateAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(view, "rotation", 0.0f, 200.0f));
    }
}
