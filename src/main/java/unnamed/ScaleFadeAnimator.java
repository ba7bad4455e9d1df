/*
 * Entrance animation that shrinks the target from 1.5 times its size to normal on both axes while
 * fading it in from transparent to opaque. All three animators run together in the base class's
 * AnimatorSet.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import android.view.View;

public class ScaleFadeAnimator extends BaseAnimator {

    public ScaleFadeAnimator() {

    }

    @Override
    public void animateView(View target) {

        AnimatorSet set = getAnimatorSet();
        Animator[] animators = new Animator[3];
        // Every animator gets the same QuintEaseOut curve over getDuration(), so scale and fade
        // stay in step.
        Skill skill = Skill.QuintEaseOut;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1.0f);
        Glider.glide(skill, getDuration(), scaleX);
        animators[0] = scaleX;

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1.0f);
        Glider.glide(skill, getDuration(), scaleY);
        animators[1] = scaleY;

        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        Glider.glide(skill, getDuration(), alpha);
        animators[2] = alpha;

        set.playTogether(animators);

    }
}
