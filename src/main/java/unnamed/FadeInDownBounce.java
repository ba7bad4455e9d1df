package unnamed;

import android.view.View;

public class FadeInDownBounce extends BaseAnimator {

    public FadeInDownBounce() {
    }

    @Override
    public void animateView(View target) {
        // Starts the view above its position by top plus height. For example, top 50 and height
        // 100 start it at -150.
        int distance = target.getTop() + target.getHeight();

        AnimatorSet animatorSet = getAnimatorSet();

        AnimatorFactory translateY = AnimatorFactory.ofFloat(target, "translationY",
                -distance, 0);

        // Reads the duration while building, so setDuration must come before animate for the
        // bounce to match.
        AnimatorApplier.applyTo(EaseType.BounceEaseOut, getDuration(), translateY);

        animatorSet.playTogether(AnimatorFactory.ofFloat(target, "alpha",
                        0, 1),
                translateY
        );
    }
}
