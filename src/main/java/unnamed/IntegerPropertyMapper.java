package unnamed;

public abstract class IntegerPropertyMapper<T> extends PropertyMapper<T, Integer> {
    public IntegerPropertyMapper(String propertyName) {
        super(Integer.class, propertyName);
    }

    @Override
    public final void setValue(T target, Integer integerValue) {
        // Unboxes the value, so a null Integer throws NullPointerException here.
        setIntValue(target, integerValue.intValue());
    }

    public abstract void setIntValue(T target, int value);
}
