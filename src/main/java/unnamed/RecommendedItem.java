/*
 * An Article from the recommendations answer plus its IsNew flag, which stays false when the key
 * is missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An article of User/RecommendedForYou, with whether the user has not yet seen it.
 */
public class RecommendedItem extends Article {
    @SerializedName("IsNew")
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
