package unnamed;

import android.util.Base64;

/**
 * Small UI and encoding helpers.
 */
public class Base64Utils {

    /**
     * Decodes a base64 text (for example a page image) to its bytes.
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
