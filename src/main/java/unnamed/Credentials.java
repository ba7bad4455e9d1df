/*
 * Delegates to AuthHeaders.fromToken, so a null or empty token gives no Bearer value.
 */
package unnamed;

/**
 * The Authorization header value of the sign-in service's calls (INoorService).
 */
public final class Credentials {

    private Credentials() {
    }

    public static String authorizationHeader(String token) {
        return AuthHeaders.fromToken(token);
    }
}
