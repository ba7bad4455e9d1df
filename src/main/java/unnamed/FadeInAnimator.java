package unnamed;

import android.view.View;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        // Alpha goes from 0, fully transparent, to 1, opaque.
        final AnimatorSet set = getAnimatorSet();
        set.r(AnimatorFactory.ofFloat(view, "alpha", 0,
                1));
    }
}
