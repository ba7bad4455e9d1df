/*
 * Gson fills count from ItemCount and result from Result; getCount satisfies CountResult, so the
 * total can be read without knowing the response type.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Search/CreatorSearch: one page of matching authors and the total match count.
 */
public class CreatorSearchResponse implements CountResult {
    @SerializedName("ItemCount")
    private int count;
    @SerializedName("Result")
    private List<Author> result;

    @Override
    public int getCount() {
        return count;
    }

    public List<Author> getResult() {
        return result;
    }
}
