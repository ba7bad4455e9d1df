/*
 * Gson fills every field from its capitalised key; a missing Id or Count stays 0, and a missing
 * string stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a search facet: the facet key it filters on (e.g. "subject"), the group's display
 * label, the value's id and label, and how many matches carry it.
 */
public class FacetItem {
    @SerializedName("Id")
    private int id;
    @SerializedName("Label")
    private String label;
    @SerializedName("Count")
    private int count;
    /**
     * Facet holds the filter key and FacetTypeLabel the group's display label; values of one group
     * share both.
     */
    @SerializedName("Facet")
    private String facet;
    @SerializedName("FacetTypeLabel")
    private String facetTypeLabel;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getFacet() {
        return facet;
    }

    public String getFacetTypeLabel() {
        return facetTypeLabel;
    }
}
