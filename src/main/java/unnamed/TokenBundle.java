/*
 * Carries the two tokens of one token answer. Gson fills the public fields by their JSON names, or
 * from copies the two fields of an AppAuth response.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import net.openid.appauth.TokenResponse;

/**
 * The tokens of a token-endpoint answer: read by Gson from /core/connect/token (refresh grant) or
 * taken from AppAuth's TokenResponse (authorization_code grant).
 */
public class TokenBundle {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Either token may be null when the response lacks it; the bundle passes on whatever it
     * received.
     */
    public static TokenBundle from(TokenResponse response) {
        TokenBundle bundle = new TokenBundle();
        bundle.accessToken = response.accessToken;
        bundle.refreshToken = response.refreshToken;
        return bundle;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
