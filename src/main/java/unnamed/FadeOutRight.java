/*
 * Fades a view out while moving it right by a quarter of its width; a view 202 px wide moves 50
 * px, since the division is on ints.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;

public class FadeOutRight extends BaseAnimator {

    public FadeOutRight() {
    }

    @Override
    public void animateView(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha",
                        1, 0),
                ObjectAnimator.ofFloat(target, "translationX", 0, target.getWidth() /4) //0 -> w/4
        );
    }
}
