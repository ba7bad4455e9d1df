/*
 * Animates a view's layout width from its current width to a target width. Each frame, it writes
 * the animated value into LayoutParams.width and requests a new layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class  WidthAnimator {
    public static void animateWidth(final View view, Interpolator interpolator, int duration, int targetWidth){
        // Starts from getWidth(), which is 0 for a view that has not been laid out yet, so such a
        // view grows from nothing.
        ValueAnimator anim = ValueAnimator.ofInt(view.getWidth(), targetWidth);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // The view must already have layout params (for example, be added to a parent);
                // otherwise this dereferences null on the first frame.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = val;
                view.requestLayout();
            }
        });
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        // Starts at once; the animator is not returned, so the caller has no handle to it.
        anim.start();
    }
}
