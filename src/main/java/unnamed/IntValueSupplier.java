/*
 * Supplier singleton that returns ConfigValues.longValue() cast to int. Values outside the int
 * range lose their high 32 bits.
 */
package unnamed;

public final class IntValueSupplier implements Supplier {

    public static final IntValueSupplier INSTANCE = new IntValueSupplier();

    @Override
    public final Object get() {
        ResourceHolder holder = ResourceRegistry.holder;
        return (int) ConfigValues.longValue();
    }
}
