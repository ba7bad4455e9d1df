/*
 * Supplier singleton that returns ConfigValues.settings() afresh on each get and holds no state of
 * its own.
 */
package unnamed;

public final class SettingsSupplier implements Supplier {

    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

    @Override
    public final Object get() {
        ResourceHolder holder = ResourceRegistry.holder;
        return ConfigValues.settings();
    }
}
