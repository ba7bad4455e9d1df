/*
 * Property base for Integer values. set() unboxes the value and passes a primitive int to
 * setValue, which subclasses implement.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @SuppressLint("NewApi")
    @Override
    public final void set(T object, Integer value) {
        // Unboxing means a null value throws NullPointerException here.
        setValue(object, value);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for {@code int} values.
     */
    public abstract void setValue(T object, int value);
}
