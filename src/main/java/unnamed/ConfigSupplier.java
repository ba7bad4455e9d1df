package unnamed;

public final class ConfigSupplier implements Supplier, ValueSupplier {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    /**
     * Returns the current config value on each call; nothing is cached.
     */
    @Override
    public final Object get() {
        // Reading the field makes sure ConfigEntries is initialized.
        ConfigEntry entry = ConfigEntries.defaultEntry;
        // Calls ConfigValues.config() on every get; nothing is cached here.
        return ConfigValues.config();
    }
}
