/*
 * Fades a view in by adding an alpha animation from 0 to 1 to the set returned by getAnimatorSet.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.view.View;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        final AnimatorSet set = getAnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0,
                1));
    }
}
