package unnamed;

import android.view.View;

public class FlipInAnimator extends AnimatorBase {

    @Override
    public void animateView(View view) {
        // Rotation overshoots to -15 and then 15 degrees before settling flat, while alpha steps
        // evenly up to opaque.
        getAnimatorSet().playTogether(
                AnimatorFactory.ofFloat(view, "rotationX", 90f, -15f, 15f, 0f),
                AnimatorFactory.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1f));
    }

}
