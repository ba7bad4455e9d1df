/*
 * Gives the process one shared FeatureFlags provider. The static instance wraps a new
 * FeatureFlagsImpl through ValueWrappers once, and isEnabled reads the flag from whatever that
 * provider returns.
 */
package unnamed;

public final class ConfigHolder2 implements Provider2 {
    public static final ConfigHolder2 instance = new ConfigHolder2();
    public final Provider2 provider;

    public ConfigHolder2() {
        this.provider = ValueWrappers.wrap(ValueWrappers.wrapObject(new FeatureFlagsImpl()));
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final FeatureFlags get() {
        // The cast assumes the wrapped value is a FeatureFlags, which holds for the value built in
        // the constructor.
        return (FeatureFlags) this.provider.get();
    }
}
