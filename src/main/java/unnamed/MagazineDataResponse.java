/*
 * Holds a magazine list response that Gson deserializes: ItemCount supplies the total, and
 * MagazineDataItems supplies the entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MagazineDataResponse implements CountResult {
    public static final String ITEM_COUNT = "ItemCount";
    public static final String MAGAZINE_DATA_ITEMS = "MagazineDataItems";

    @SerializedName(ITEM_COUNT)
    private int count;

    @SerializedName(MAGAZINE_DATA_ITEMS)
    private List<MagazineInfo2> result;

    @Override
    public int getCount() {
        return count;
    }

    public List<MagazineInfo2> getResult() {
        // Null when the JSON has no MagazineDataItems entry, because Gson leaves absent fields
        // unset.
        return result;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
