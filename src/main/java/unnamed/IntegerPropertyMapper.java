/*
 * Integer Property adapter: subclasses write a plain int through setIntValue. set unboxes its
 * value, so a null Integer throws NullPointerException.
 */
package unnamed;

public abstract class IntegerPropertyMapper<T> extends android.util.Property<T, Integer> {
    public IntegerPropertyMapper(String propertyName) {
        super(Integer.class, propertyName);
    }

    @Override
    public final void set(T target, Integer integerValue) {
        setIntValue(target, integerValue.intValue());
    }

    public abstract void setIntValue(T target, int value);
}
