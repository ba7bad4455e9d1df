/*
 * Fades a view in while sliding it up from its parent's bottom edge: translationY starts at the
 * parent's height minus the view's top and ends at 0.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.view.View;
import android.view.ViewGroup;

public class FadeUpAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        final AnimatorSet set = getAnimatorSet();
        final ViewGroup parent = ((ViewGroup) view.getParent());
        final int bottom = parent.getHeight();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0,
                1), ObjectAnimator.ofFloat(view, "translationY", bottom - view.getTop(),
                0));
    }
}
