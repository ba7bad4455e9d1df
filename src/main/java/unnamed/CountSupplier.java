package unnamed;

public final class CountSupplier implements Supplier {
    public static final CountSupplier INSTANCE = new CountSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure ConfigEntries is initialized.
        ConfigEntry entry = ConfigEntries.defaultEntry;
        // Cast to int before boxing, so callers receive an Integer.
        return (int) FlagValues.count();
    }
}
