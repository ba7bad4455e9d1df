package unnamed;

import android.view.View;

public class FadeRotateAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        // Fades alpha from 1 to 0 and rotates the view from 0 to 200 degrees.
        getAnimatorSet().r(AnimatorFactory.U(view, "alpha", 1.0f, 0.0f), AnimatorFactory.U(view, "rotation", 0.0f, 200.0f));
    }
}
