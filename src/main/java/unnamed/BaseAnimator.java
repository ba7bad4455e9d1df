/*
 * Base for view animations built on one shared AnimatorSet. A subclass fills the set in
 * animateView. animate() resets the view's animatable properties, then calls animateView, then
 * start(), which applies the stored duration and starts the set. The setters return this so they
 * can be chained before animate().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    /**
     * Milliseconds; only pushed to the set inside start(), so a setDuration made after start
     * leaves the running set unchanged.
     */
    public long duration = 1000;
    public AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public abstract void animateView(View target);

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setStartDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }

    public BaseAnimator addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    /**
     * Starts the animation
     */
    public void animate(View target) {
        resetViewState(target);

        animateView(target);

        start();
    }

    /**
     * Starts the animation
     */
    public void start() {
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Reset only animatable properties
     */
    public void resetViewState(View target) {
        ViewHelper.setAlpha(target, 1);
        ViewHelper.setScaleX(target, 1);
        ViewHelper.setScaleY(target, 1);
        ViewHelper.setTranslationX(target, 0);
        ViewHelper.setTranslationY(target, 0);
        ViewHelper.setRotation(target, 0);
        ViewHelper.setRotationY(target, 0);
        ViewHelper.setRotationX(target, 0);
        // The pivot goes to the view's centre, taken from its measured size; an unmeasured view
        // gives 0, which puts the pivot at its top-left corner.
        ViewHelper.setPivotX(target, target.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(target,target.getMeasuredHeight() / 2.0f);
    }

    public long getDuration() {
        return duration;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }
}
