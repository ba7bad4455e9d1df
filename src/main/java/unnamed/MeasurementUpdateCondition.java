/*
 * Exposes one boolean flag through isEnabled. The flag is created once in the static block with a
 * default of false.
 */
package unnamed;

public final class MeasurementUpdateCondition implements UpdateWithAnalyticsFixFlags {

    public static final Flag UPDATE_FLAG;

    static {
        // The factory is built from a config URI for the measurement package, and the flag is
        // created from that factory.
        FlagFactory factory =
                new FlagFactory(
                        ConfigUris.forPackage("com.google.android.gms.measurement"));
        UPDATE_FLAG =
                factory.build().createFlag("measurement.collection.service.update_with_analytics_fix", false);
    }

    @Override
    public final boolean isEnabled() {
        // Casts the flag's Object value to Boolean. A null value would throw NullPointerException
        // on unboxing.
        return ((Boolean) UPDATE_FLAG.get()).booleanValue();
    }
}
