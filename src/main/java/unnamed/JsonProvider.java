/*
 * Wraps the Gson from GsonSettings behind a lazily created, synchronized singleton, so any object
 * can be written to or read from a JSON string through one shared instance.
 */
package unnamed;

import com.google.gson.Gson;

import org.valrito.noormags.web.service.GsonSettings;

/**
 * The app's shared Gson, for objects that travel as JSON strings (e.g. in intent extras).
 */
public class JsonProvider {

    private static JsonProvider instance;
    /**
     * Taken once when the singleton is built; every later call reuses this Gson.
     */
    private final Gson gson = GsonSettings.getGson();

    public static synchronized JsonProvider getInstance() {
        if (instance == null) {
            instance = new JsonProvider();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
