/*
 * Fades a view out while turning it 90 degrees about its lower-right corner inside the padding.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FadeRotateOutAnimator extends BaseAnimator {
    @Override
    public void animateView(View target) {
        // Width and height are read when the animation is built, so a view that has not been laid
        // out yet gives negative padding values as the pivot. Animating pivotX and pivotY from a
        // value to the same value pins them for the whole run.
        float pivotX = target.getWidth() - target.getPaddingRight();
        float pivotY = target.getHeight() - target.getPaddingBottom();
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0), ObjectAnimator.ofFloat(target, "rotation", 0, 90), ObjectAnimator.ofFloat(target, "pivotX", pivotX, pivotX), ObjectAnimator.ofFloat(target, "pivotY", pivotY, pivotY));
    }
}
