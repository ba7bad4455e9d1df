/*
 * Wraps one androidx SpringAnimation over a FloatValueHolder: the constructor converts tension and
 * friction, builds the spring toward to, routes every frame to both optional listeners and routes
 * the end to the step listener. The callbacks read the listener fields on each frame, so the
 * fluent setListener overloads can set or replace them at any time; start must follow on the main
 * thread.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * A spring from one value to another. Tension and friction are given in Origami/Rebound units
 * and converted to the stiffness and damping of an androidx SpringAnimation.
 */
public class ValueAnimation {
    private final SpringAnimation animation;
    private AnimStepListener stepListener;
    private ValueUpdateListener updateListener;

    private ValueAnimation(float from, float to, double tension, double friction) {
        // Worked example: tension 40 and friction 7 give stiffness 10×3.62+194 = 230.2 and damping
        // −1×3+25 = 22, so the damping ratio is 22/(2×√230.2) ≈ 0.725. Tension at or below about
        // −23.6 makes stiffness non-positive, which SpringForce.setStiffness rejects.
        double stiffness = (tension - 30.0) * 3.62 + 194.0;
        double damping = (friction - 8.0) * 3.0 + 25.0;
        SpringForce spring = new SpringForce(to);
        spring.setStiffness((float) stiffness);
        spring.setDampingRatio((float) (damping / (2.0 * Math.sqrt(stiffness))));
        animation = new SpringAnimation(new FloatValueHolder(from));
        animation.setStartValue(from);
        animation.setSpring(spring);
        animation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_SCALE);
        animation.addUpdateListener((anim, value, velocity) -> {
            if (stepListener != null)
                stepListener.onProgress(value);
            if (updateListener != null)
                updateListener.onUpdate(value);
        });
        // Fires onFinished whether the spring settled or was cancelled, because the canceled flag
        // is not read.
        animation.addEndListener((anim, canceled, value, velocity) -> {
            if (stepListener != null)
                stepListener.onFinished();
        });
    }

    public static ValueAnimation create(float from, float to, double tension, double friction) {
        return new ValueAnimation(from, to, tension, friction);
    }

    public ValueAnimation setListener(AnimStepListener listener) {
        this.stepListener = listener;
        return this;
    }

    public ValueAnimation setListener(ValueUpdateListener listener) {
        this.updateListener = listener;
        return this;
    }

    /** Must be called on the main thread. */
    public void start() {
        animation.start();
    }

    /** Starts the spring for an animation of target; the target's view is taken off-screen by its own action. */
    public void startOn(AnimTarget target) {
        start();
    }
}
