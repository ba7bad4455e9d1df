/*
 * Gson model of two flags filled from the IsFavorite and HasAlert keys; a key missing from the
 * JSON leaves its flag false, Java's boolean default.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Creator/GetAlertAndFavorite: whether the user follows and has starred the author.
 */
public class AuthorStatus {
    @SerializedName("IsFavorite")
    private boolean favorite;
    @SerializedName("HasAlert")
    private boolean hasAlert;

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHasAlert() {
        return hasAlert;
    }
}
