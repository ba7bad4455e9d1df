/*
 * Scale-up fade-out: the view grows to 1.5 times its size on both axes while alpha drops from 1 to
 * 0, and all three animations play together. AnimatorApplier gives each one the same QuintEaseOut
 * easing and this animator's duration, so they stay in step and most of the change happens early.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.daimajia.easing.Skill;

import android.view.View;

public class ScaleFadeAnimator2 extends BaseAnimator {

    @Override
    public void animateView(View view) {
        AnimatorSet animatorSet = this.getAnimatorSet();
        Animator[] animators = new Animator[3];
        Skill easeType = Skill.QuintEaseOut;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f);
        AnimatorApplier.applyTo(easeType, this.getDuration(), scaleX);
        animators[0] = scaleX;
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f);
        AnimatorApplier.applyTo(easeType, this.getDuration(), scaleY);
        animators[1] = scaleY;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorApplier.applyTo(easeType, this.getDuration(), alpha);
        animators[2] = alpha;
        animatorSet.playTogether(animators);
    }

}
