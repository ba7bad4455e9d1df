/*
 * Offers a lazily made single instance whose parse reshapes stored JSON through UserInfo.
 */
package unnamed;

import org.valrito.noormags.web.service.GsonSettings;

public class JsonHelper {
    private static JsonHelper instance;

    public static JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    /**
     * Reads stored user data and writes it back in the form that UserInfo serializes to.
     */
    public String parse(String json) {
        // Keys that UserInfo doesn't declare are dropped, because Gson ignores unknown keys on
        // read; a null input gives the string "null".
        return GsonSettings.getGson().toJson(GsonSettings.getGson().fromJson(json, UserInfo.class));
    }
}
