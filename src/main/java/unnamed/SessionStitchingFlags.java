/*
 * Exposes two boolean configuration flags for session-stitching tokens, one for client dev and one
 * for the service, read through their ConfigFlag at each call. isSupported always returns true.
 */
package unnamed;

public final class SessionStitchingFlags implements SessionStitchingFlagSource {
    public static final ConfigFlag clientDevFlag;
    public static final ConfigFlag serviceFlag;

    static {
        // Both flags are defined once, at class load, against the measurement authority with false
        // as default.
        ConfigurationRegistry registry = new ConfigurationRegistry(UriFactory.forAuthority("com.google.android.gms.measurement")).withDefaults().build();
        clientDevFlag = registry.defineFlag("measurement.collection.enable_session_stitching_token.client.dev", false);
        serviceFlag = registry.defineFlag("measurement.collection.enable_session_stitching_token.service", false);
    }

    @Override
    public final boolean isDevEnabled() {
        return (Boolean)clientDevFlag.get();
    }

    @Override
    public final boolean isServiceEnabled() {
        return (Boolean)serviceFlag.get();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
