package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Thin wrapper over sun.misc.Unsafe. Int, long and object access delegate directly, while byte,
 * boolean, float and double access is left to subclasses.
 */
public abstract class UnsafeAccessor3 {
    public final Unsafe unsafe;

    public abstract void putByte(Object obj, long offset, byte value);

    public final int arrayBaseOffset(Class<?> cls) {
        return unsafe.arrayBaseOffset(cls);
    }

    public final int arrayIndexScale(Class<?> cls) {
        return unsafe.arrayIndexScale(cls);
    }

    /**
     * The offset must come from objectFieldOffset for a field of obj's class, or for arrays from
     * arrayBaseOffset plus index times arrayIndexScale. For example, base 16 and scale 4 put
     * element 3 at 28.
     */
    public final int getInt(Object obj, long offset) {
        return unsafe.getInt(obj, offset);
    }

    public final void putInt(Object obj, long offset, int value) {
        unsafe.putInt(obj, offset, value);
    }

    public final long getLong(Object obj, long offset) {
        return unsafe.getLong(obj, offset);
    }

    public final void putLong(Object obj, long offset, long value) {
        unsafe.putLong(obj, offset, value);
    }

    public final Object getObject(Object obj, long offset) {
        return unsafe.getObject(obj, offset);
    }

    public final void putObject(Object obj, long offset, Object value) {
        unsafe.putObject(obj, offset, value);
    }

    public UnsafeAccessor3(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(Object obj, long offset);

    public abstract float getFloat(Object obj, long offset);

    public abstract double getDouble(Object obj, long offset);

    public abstract void putFloat(Object obj, long offset, float value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public final long objectFieldOffset(Field field) {
        return unsafe.objectFieldOffset(field);
    }
}
