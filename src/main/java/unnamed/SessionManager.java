/*
 * A single lazily created instance whose getLanguage asks LocaleManager on every call, so a
 * changed language is seen by the next call.
 */
package unnamed;

/**
 * Gives the value of the {language} path segment that every mobile-API call starts with.
 */
public class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getLanguage() {
        return LocaleManager.getInstance().getLanguage();
    }
}
