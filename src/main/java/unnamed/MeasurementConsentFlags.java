/*
 * Registers consent-related measurement flags with their defaults once, when the class is first
 * loaded. getTime returns the storage consent support version flag. It casts that flag's value to
 * Long, so the flag must hold a long.
 */
package unnamed;

public final class MeasurementConsentFlags implements TimeSource {
    public static final Flag CONSENT_VERSION_FLAG;

    @Override
    public final long getTime() {
        return ((Long)CONSENT_VERSION_FLAG.getValue()).longValue();
    }

    static {
        ConfigurationRegistry registry = new ConfigurationRegistry(UriFactory.createUri("com.google.android.gms.measurement")).withDefaults();
        registry.addBooleanFlag("measurement.client.consent_state_v1", true);
        registry.addBooleanFlag("measurement.client.3p_consent_state_v1", true);
        registry.addBooleanFlag("measurement.service.consent_state_v1_W36", true);
        // The only flag kept in a field, and therefore the only one this class reads back.
        CONSENT_VERSION_FLAG = registry.addLongFlag("measurement.service.storage_consent_support_version", 203600L);
    }
}
