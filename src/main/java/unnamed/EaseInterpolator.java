/*
 * Maps t from 0 to 1 symmetrically: t=0.25 gives 0.0625, t=0.5 gives 0.5, and t=0.75 gives 0.9375.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Cubic ease-in-out: slow start, fast middle, slow end.
 */
public class EaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        if (t < 0.5f)
            return 4 * t * t * t;
        float f = 2 * t - 2;
        return 0.5f * f * f * f + 1;
    }
}
