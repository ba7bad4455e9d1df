package unnamed;

import android.view.View;

public class ScaleFadeAnimator2 extends AnimatorBase {

    @Override
    public void animateView(View view) {
        // Grows the view to 1.5 times its size on both axes while fading it out. All three
        // animators share the QuintEaseOut curve and the same duration, so they stay in step.
        AnimatorGroup animatorSet = this.getAnimatorSet();
        AbstractAnimator[] animators = new AbstractAnimator[3];
        EaseType easeType = EaseType.QuintEaseOut;
        float scaleXDuration = this.getDuration();
        AnimatorFactory scaleX = AnimatorFactory.ofFloat(view, "scaleX", 1f, 1.5f);
        AnimatorApplier.applyTo(easeType, scaleXDuration, scaleX);
        animators[0] = scaleX;
        float scaleYDuration = this.getDuration();
        AnimatorFactory scaleY = AnimatorFactory.ofFloat(view, "scaleY", 1f, 1.5f);
        AnimatorApplier.applyTo(easeType, scaleYDuration, scaleY);
        animators[1] = scaleY;
        float alphaDuration = this.getDuration();
        AnimatorFactory alpha = AnimatorFactory.ofFloat(view, "alpha", 1f, 0f);
        AnimatorApplier.applyTo(easeType, alphaDuration, alpha);
        animators[2] = alpha;
        animatorSet.playTogether(animators);
    }

}
