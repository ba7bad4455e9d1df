/*
 * Animation keyframes that pair a fraction with an optional value and interpolator. Two concrete
 * kinds store an int or a float, and the ofInt and ofFloat factories choose between them. valueSet
 * records whether a value was given, either through the two-argument constructor or through
 * setValue. clone copies the fraction, value and interpolator into a new keyframe of the same
 * kind.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class Keyframe implements Cloneable {

    /**
     * Not range-checked here; any float is stored as given.
     */
    public float fraction;
    public boolean valueSet = false;
    /**
     * Shared by reference: clone passes the same interpolator object to the copy.
     */
    public Interpolator interpolator = null;

    public abstract Object getValue();

    @Override
    public abstract Keyframe clone();

    public float getFraction() {
        return this.fraction;
    }

    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * False for keyframes made with only a fraction until setValue accepts a value.
     */
    public boolean hasValue() {
        return this.valueSet;
    }

    public abstract void setValue(Object value);

    public static Keyframe ofInt(float fraction) {
        return new IntKeyframe(fraction);
    }

    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    public static Keyframe ofFloat(float fraction) {
        return new FloatKeyframe(fraction);
    }

    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public static class IntKeyframe extends Keyframe {

        public int value;

        public IntKeyframe(float fraction) {
            this.fraction = fraction;
        }

        public IntKeyframe(float fraction, int value) {
            this.fraction = fraction;
            this.value = value;
            valueSet = true;
        }

        @Override
        public IntKeyframe clone() {
            // Copies the fraction, value and interpolator. The copy has a value only when this
            // keyframe has one.
            IntKeyframe kf = valueSet ? new IntKeyframe(getFraction(), value) : new IntKeyframe(getFraction());
            kf.setInterpolator(getInterpolator());
            return kf;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
            // Only an exact Integer is accepted; any other type, or null, is silently ignored and
            // leaves valueSet unchanged. Example: setValue(5L) has no effect, while setValue(5)
            // stores 5.
            if (value != null && value.getClass() == Integer.class) {
                this.value = (Integer) value;
                valueSet = true;
            }
        }

        /**
         * Returns 0 when no value has been set, because that is the int field's default.
         */
        public int getIntValue() {
            return value;
        }
    }

    public static class FloatKeyframe extends Keyframe {

        public float value;

        public FloatKeyframe(float fraction) {
            this.fraction = fraction;
        }

        public FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
            valueSet = true;
        }

        @Override
        public FloatKeyframe clone() {
            // Same copying rule as IntKeyframe.clone: the copy has a value only when this keyframe
            // has one.
            FloatKeyframe kf = valueSet ? new FloatKeyframe(getFraction(), value) : new FloatKeyframe(getFraction());
            kf.setInterpolator(getInterpolator());
            return kf;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public void setValue(Object value) {
            // Only an exact Float is accepted; for example a Double such as 1.0 is ignored and
            // valueSet stays unchanged.
            if (value != null && value.getClass() == Float.class) {
                this.value = (Float) value;
                valueSet = true;
            }
        }

        public float getFloatValue() {
            return value;
        }
    }
}
