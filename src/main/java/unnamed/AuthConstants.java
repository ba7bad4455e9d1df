/*
 * Holds the client id and client secret as static fields; they are not final, so any code can
 * reassign them at run time.
 */
package unnamed;

/**
 * This app's OAuth client at the sign-in service (https://accounts.example). The mobile API also
 * expects both as the client_id and client_secret headers of every request.
 */
public final class AuthConstants {
    public static String clientId = "noormags.android";
    public static String clientSecret = "noormags-android-secret";

    private AuthConstants() {
    }
}
