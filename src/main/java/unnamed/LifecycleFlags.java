package unnamed;

public final class LifecycleFlags implements Condition {

    public static final Flag appInBackgroundFlag;

    static {
        // Flags are defined under the measurement namespace. Only the background-parameter flag is
        // kept; the other three returned values are not used here.
        ConfigurationRegistry configurationregistry = new ConfigurationRegistry(UriFactory.create("com.google.android.gms.measurement")).derive();
        configurationregistry.defineLong("measurement.id.lifecycle.app_in_background_parameter", 0L);
        configurationregistry.defineBoolean("measurement.lifecycle.app_backgrounded_tracking", true);
        appInBackgroundFlag = configurationregistry.defineBoolean("measurement.lifecycle.app_in_background_parameter", false);
        configurationregistry.defineLong("measurement.id.lifecycle.app_backgrounded_tracking", 0L);
    }

    @Override
    public final boolean isMet() {
        // Met only when that flag reads true. Its default is false.
        return ((Boolean)appInBackgroundFlag.get()).booleanValue();
    }
}
