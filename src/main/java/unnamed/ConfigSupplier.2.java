package unnamed;

public final class ConfigSupplier implements ValueSupplier {
  public static final ConfigSupplier INSTANCE = new ConfigSupplier();

  /**
   * Returns the current ConfigFlags value on each call; nothing is cached.
   */
  @Override
  public final Object get() {
    FlagValues flags = FlagValuesHolder.instance;
    return ConfigFlags.currentValue();
  }
}
