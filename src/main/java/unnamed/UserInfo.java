/*
 * Holds the userinfo claims that Gson fills from JSON, mapping the keys name, preferred_username
 * and avatar onto the three fields; the getters only return them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's claims from the sign-in service's userinfo endpoint (stored as the
 * account's "userInfo" user data). The account is named after name.
 */
public class UserInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("preferred_username")
    public String userName;
    @SerializedName("avatar")
    public String avatarPath;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }
}
