/*
 * A Gson model whose field name differs from its JSON key, entryItemList; the list stays null when
 * that key is missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry list of a dictionary word (SearchResponse.WordEntry.entryList): its definition items.
 */
public class EntryListModel {
    @SerializedName("entryItemList")
    private List<EntryItem> entryItemInputModels;

    public List<EntryItem> getEntryItemInputModels() {
        return entryItemInputModels;
    }
}
