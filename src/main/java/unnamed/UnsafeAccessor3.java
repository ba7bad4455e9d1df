/*
 * Forwards int, long and object reads and writes, field offsets and array layout queries straight
 * to the sun.misc.Unsafe instance given at construction. Byte, boolean, float and double access is
 * left to subclasses. Offsets from objectFieldOffset, or from arrayBaseOffset and arrayIndexScale,
 * go back into the get and put methods together with the same target.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor3 {
    /**
     * Set once by the constructor, and every concrete method calls through it, so a null value
     * makes each of them throw NullPointerException.
     */
    public final Unsafe unsafe;

    /**
     * Left abstract along with the other primitive forms below, so each subclass chooses how
     * bytes, booleans, floats and doubles are accessed.
     */
    public abstract void putByte(Object target, long offset, byte value);

    public final int arrayBaseOffset(Class<?> cls) {
        return unsafe.arrayBaseOffset(cls);
    }

    public final int arrayIndexScale(Class<?> cls) {
        // For int arrays this is 4; multiply it by the index and add arrayBaseOffset to reach an
        // element.
        return unsafe.arrayIndexScale(cls);
    }

    /**
     * The offset must come from objectFieldOffset for a field of target's class, or for arrays from
     * arrayBaseOffset plus index times arrayIndexScale. For example, base 16 and scale 4 put
     * element 3 at 28.
     */
    public final int getInt(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }

    public final void putInt(Object target, long offset, int value) {
        // Performs no bounds or type check, and the offset rule on getInt applies here too.
        unsafe.putInt(target, offset, value);
    }

    public final long getLong(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }

    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public final Object getObject(Object target, long offset) {
        // Reads the reference with plain, non-volatile semantics, so there is no ordering
        // guarantee with other threads.
        return unsafe.getObject(target, offset);
    }

    public final void putObject(Object target, long offset, Object value) {
        unsafe.putObject(target, offset, value);
    }

    public UnsafeAccessor3(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract double getDouble(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public final long objectFieldOffset(Field field) {
        // The offset stays fixed for the field, so callers can compute it once and reuse it for
        // every instance of that class.
        return unsafe.objectFieldOffset(field);
    }
}
