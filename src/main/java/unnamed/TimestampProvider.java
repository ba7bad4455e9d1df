/*
 * Singleton Provider2 whose get delegates to a chain built in the constructor. The chain starts
 * from a MeasurementConsentFlags object passed through two ValueWrappers steps, and getTimestamp
 * reads getTime from the TimeSource that chain yields.
 */
package unnamed;

public final class TimestampProvider implements Provider2 {

    public static final TimestampProvider INSTANCE = new TimestampProvider();
    public final Provider2 delegate;

    public TimestampProvider() {

        Provider2 wrapped = ValueWrappers.wrapObject(new MeasurementConsentFlags());
        delegate = ValueWrappers.wrap(wrapped);
    }

    public static long getTimestamp() {
        return INSTANCE.get().getTime();
    }

    @Override
    public final TimeSource get() {
        // Casts the delegate's result to TimeSource. Any other type throws ClassCastException.
        return (TimeSource) delegate.get();
    }
}
