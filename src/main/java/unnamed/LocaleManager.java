/*
 * Stores the chosen language code in private SharedPreferences, defaulting to fa, and turns it
 * into a Locale on demand. The last constructed instance becomes the shared one, so getInstance
 * returns null until a constructor has run. wrap builds a new context carrying that locale and its
 * layout direction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's language (Persian unless another one was chosen) and applies it to a context.
 */
public class LocaleManager {
    private static final String PREFS = "locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "fa";

    private static LocaleManager instance;

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        instance = this;
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public Locale getLocale() {
        return new Locale(getLanguage());
    }

    public Context wrap(Context context) {
        Locale locale = getLocale();
        // Also changes the JVM-wide default locale as a side effect, which any code formatting
        // with Locale.getDefault() then uses.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
