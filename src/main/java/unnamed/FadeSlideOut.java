/*
 * An exit animation that fades the view out while moving it up by its bottom coordinate, so its
 * bottom edge reaches the top of its parent.
 */
package unnamed;

import android.animation.ObjectAnimator;

import android.view.View;
import android.view.ViewGroup;

public class  FadeSlideOut extends BaseAnimator {

    @Override
    public void animateView(View target) {
        final ViewGroup parent = (ViewGroup) target.getParent();


        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(target, "translationY", 0f, -target.getBottom()));
    }

}
