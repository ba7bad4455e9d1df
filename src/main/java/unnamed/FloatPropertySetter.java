package unnamed;

import android.util.Property;

/**
 * A {@link Float} property whose boxed setter delegates to a primitive {@code float} setter.
 */
public abstract class FloatPropertySetter<T> extends Property<T, Float> {
    public FloatPropertySetter(String name) {
        super(Float.class, name);
    }

    /**
     * Unboxes the value, so a null Float throws NullPointerException here. Final, so subclasses
     * implement only the primitive setValue.
     */
    @Override
    public final void set(T target, Float value) {
        setValue(target, value.floatValue());
    }

    /**
     * Set a {@code float} value on the target object that backs this {@link FloatPropertySetter}.
     *
     * @param target The object to which this property is attached.
     * @param value The value to set on the property.
     */
    public abstract void setValue(T target, float value);
}
