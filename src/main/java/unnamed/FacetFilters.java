/*
 * A Gson model with one list per facet group, each mapped from its capitalised server key. A group
 * missing from the response stays null rather than empty. Each getter returns the stored list
 * itself, so callers must null-check it, and any change they make alters this model.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The facet groups of an article search, each a list of FacetItem.
 */
public class FacetFilters {
    @SerializedName("SubjectFacet")
    private List<FacetItem> subjectFacet;
    @SerializedName("SciResFacet")
    private List<FacetItem> sciResFacet;
    @SerializedName("LangFacet")
    private List<FacetItem> langFacet;
    @SerializedName("MagazineFacet")
    private List<FacetItem> magazineFacet;
    @SerializedName("MagazineTypes")
    private List<FacetItem> magazineTypes;
    @SerializedName("Keys")
    private List<FacetItem> keys;
    @SerializedName("HasTxt")
    private List<FacetItem> hasTxt;
    @SerializedName("Creators")
    private List<FacetItem> creators;

    public List<FacetItem> getSubjectFacet() {
        return subjectFacet;
    }

    public List<FacetItem> getSciResFacet() {
        return sciResFacet;
    }

    public List<FacetItem> getLangFacet() {
        return langFacet;
    }

    public List<FacetItem> getMagazineFacet() {
        return magazineFacet;
    }

    public List<FacetItem> getMagazineTypes() {
        return magazineTypes;
    }

    public List<FacetItem> getKeys() {
        return keys;
    }

    public List<FacetItem> getHasTxt() {
        return hasTxt;
    }

    public List<FacetItem> getCreators() {
        return creators;
    }
}
