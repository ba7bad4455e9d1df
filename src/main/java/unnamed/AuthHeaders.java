/*
 * Turns an OAuth token into an Authorization header value: token abc gives "Bearer abc", and basic
 * returns exactly what fromToken returns.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Authorization header values for an OAuth access token. Without a token the value is "".
 */
public final class AuthHeaders {

    private AuthHeaders() {
    }

    public static String fromToken(String token) {
        return TextUtils.isEmpty(token) ? "" : "Bearer " + token;
    }

    public static String basic(String token) {
        return fromToken(token);
    }
}
