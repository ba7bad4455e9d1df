package unnamed;

public final class VersionSupplier implements Supplier {
    public static final VersionSupplier INSTANCE = new VersionSupplier();

    /**
     * Calls FlagValues.version() on every get; nothing is cached here.
     */
    @Override
    public final Object get() {
        // Reading the field makes sure ConfigEntries is initialized.
        ConfigEntry entry = ConfigEntries.defaultEntry;
        return FlagValues.version();
    }
}
