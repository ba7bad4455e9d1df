/*
 * Singleton supplier whose get returns the result of FeatureFlags.load on every call.
 */
package unnamed;

public final class DefaultSupplier implements Supplier {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public final Object get() {
    RegistryEntry entry = ResourceRegistry.defaultEntry;
    return FeatureFlags.load();
  }
}
