/*
 * A boolean flag read from the measurement configuration registry, with a default of true.
 */
package unnamed;

public final class DeeplinkConfig implements DeeplinkFlag {

    public static final Flag deeplinkFlag = new ConfigurationRegistry(UriFactory.forPackage("com.google.android.gms.measurement")).withDefaults().createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    @Override
    public final boolean isEnabled() {
        return (boolean) deeplinkFlag.get();
    }
}
