/*
 * Stateless supplier singleton that returns DefaultValues.defaultValue() on every get call.
 */
package unnamed;

public final class DefaultValueSupplier implements Supplier {

    public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object get() {
        ResourceHolder holder = ResourceRegistry.holder;
        return DefaultValues.defaultValue();
    }
}
