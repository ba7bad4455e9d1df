/*
 * Keeps one lazily created instance over the private "user_settings" preferences file, storing the
 * token under the key "token" and handing out the account manager's token as the default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.valrito.noormags.app.NoormagsApp;

/**
 * The stored API token; the default token is the signed-in account's current token.
 */
public class UserSettings {
    private static UserSettings instance;

    private final SharedPreferences prefs;

    private UserSettings() {
        prefs = NoormagsApp.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings();
        }
        return instance;
    }

    public String getToken() {
        // Null until setToken has stored a value.
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        // apply writes to disk in the background, but getToken sees the in-memory value at once.
        prefs.edit().putString("token", token).apply();
    }

    public String getDefaultToken() {
        return UserAccountManager.getInstance().getAuthToken();
    }
}
