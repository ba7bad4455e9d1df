package unnamed;

import android.net.Uri;

/**
 * Defines flags read from one configuration URI (the measurement flags of DeeplinkConfig and
 * others).
 */
public class ConfigurationRegistry {

    public final Uri uri;

    public ConfigurationRegistry(Uri uri) {
        this.uri = uri;
    }

    /**
     * Flags of this registry fall back on their declared defaults.
     */
    public ConfigurationRegistry withDefaults() {
        return this;
    }

    public Flag createFlag(String name, boolean defaultValue) {
        return new Flag(name, defaultValue);
    }
}
