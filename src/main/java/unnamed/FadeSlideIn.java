package unnamed;

import android.view.View;

public class  FadeSlideIn extends BaseAnimator {

    @Override
    public void animateView(View target) {
        getAnimatorSet().playTogether(
                AnimatorFactory.ofFloat(target, "alpha", 0f, 1f),
                AnimatorFactory.ofFloat(target, "translationY", target.getHeight() / 4, 0f));
    }
}
