/*
 * Slides a view down into place with a bouncing finish while fading it in from transparent.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.daimajia.easing.Skill;

import android.view.View;

public class FadeInDownBounce extends BaseAnimator {

    public FadeInDownBounce() {
    }

    @Override
    public void animateView(View target) {
        // Top plus height: with top 100 and height 50 the view starts 150 px up, so its bottom
        // edge sits at its parent's top.
        int distance = target.getTop() + target.getHeight();

        AnimatorSet animatorSet = getAnimatorSet();

        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY",
                -distance, 0);

        AnimatorApplier.applyTo(Skill.BounceEaseOut, getDuration(), translateY);

        animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha",
                        0, 1),
                translateY
        );
    }
}
