/*
 * Defines several measurement lifecycle settings in a derived configuration registry once, when
 * the class loads. Only the app-in-background boolean is kept, and its default is false. The
 * condition is met whenever that flag currently reads true.
 */
package unnamed;

public final class LifecycleFlags implements Condition {

    public static final Flag appInBackgroundFlag;

    static {
        ConfigurationRegistry registry = new ConfigurationRegistry(UriFactory.create("com.google.android.gms.measurement")).derive();
        registry.defineLong("measurement.id.lifecycle.app_in_background_parameter", 0L);
        registry.defineBoolean("measurement.lifecycle.app_backgrounded_tracking", true);
        appInBackgroundFlag = registry.defineBoolean("measurement.lifecycle.app_in_background_parameter", false);
        registry.defineLong("measurement.id.lifecycle.app_backgrounded_tracking", 0L);
    }

    @Override
    public final boolean isMet() {
        return ((Boolean)appInBackgroundFlag.get()).booleanValue();
    }
}
