/*
 * Unsafe-based field accessor that stores floating-point values as raw bit patterns through the
 * superclass's int and long accessors. Boolean and byte access goes through big- or little-endian
 * MemoryUtil helpers, chosen by MemoryUtil.IS_BIG_ENDIAN.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor2 extends UnsafeAccessor3 {

    public UnsafeAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Pairs with putDouble, which writes doubleToLongBits; that maps every NaN to one
        // canonical pattern, and all other values read back exactly.
        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryUtil.IS_BIG_ENDIAN) {
            MemoryUtil.putBooleanBigEndian(target, offset, value);
        } else {
            MemoryUtil.putBooleanLittleEndian(target, offset, value);
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (MemoryUtil.IS_BIG_ENDIAN) {
            MemoryUtil.putByteBigEndian(target, offset, value);
        } else {
            MemoryUtil.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits likewise collapses every NaN to one pattern before the int write.
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        // Reads with the same endianness choice that putBoolean uses for writing.
        return MemoryUtil.IS_BIG_ENDIAN ? MemoryUtil.getBooleanBigEndian(target, offset) : MemoryUtil.getBooleanLittleEndian(target, offset);
    }
}
