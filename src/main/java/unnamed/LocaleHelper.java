/*
 * Applies a locale to the configuration of the given context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Applies the locale to the application's own resources too, for code that reads them through
     * the application context.
     */
    public static void init(Context context, Locale locale) {
        // The current display metrics are passed back unchanged, so the resources are updated for
        // the new locale without altering their density.
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
