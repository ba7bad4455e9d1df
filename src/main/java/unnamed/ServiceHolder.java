/*
 * Wraps a DefaultModule twice through ValueWrappers and exposes the result as one shared
 * Provider2. The static helpers call get on the shared instance, then call load or isEnabled on
 * the Result.
 */
package unnamed;

public final class ServiceHolder implements  Provider2 {

    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public final Provider2 provider;

    public ServiceHolder() {
        DefaultModule delegate = new DefaultModule();
        Provider2 value = ValueWrappers.wrapObject(delegate);
        this.provider = ValueWrappers.wrap(value);
    }

    public static boolean warmUp() {
        // Always returns true when load completes; any exception from load propagates to the
        // caller.
        INSTANCE.get().load();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final Result get() {
        // The cast fails at runtime if the wrapped provider returns anything other than a Result.
        return (Result)provider.get();
    }
}
