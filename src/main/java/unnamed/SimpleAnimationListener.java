/*
 * Gives empty bodies for all four AnimatorListener callbacks, so a subclass overrides only the
 * ones it needs. It is abstract without any abstract method, so it is used only through
 * subclasses.
 */
package unnamed;

import android.animation.Animator;

public abstract class SimpleAnimationListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
