/*
 * Plain record for one magazine, filled from JSON through the shared GsonSettings instance, with
 * each field tied to a key by SerializedName. Unlike Article, it has no database annotations. Only
 * id, threeChar and title have setters, so every other field changes only by parsing again.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.valrito.noormags.web.service.GsonSettings;

public class MagazineInfo2 {

    /**
     * These are the exact keys the JSON must use. Field names differ from the keys, for example
     * LatestNumberId fills lasNoId, which is read by getLasNoId.
     */
    public static final String CATEGORY_ID = "CategoryId";
    public static final String DEPENDENCY = "Dependency";
    public static final String LATEST_NUMBER_ID = "LatestNumberId";
    public static final String LATEST_NUMBER_TITLE = "LatestNumberTitle";
    public static final String MAGAZINE_ID = "MagazineId";
    public static final String OLD_TITLE = "OldTitle";
    public static final String ISC_RANK_ID = "IscRankId";
    public static final String SCIENTIFIC_RANK_ID = "ScientificRankId";
    public static final String THREE_CHAR = "ThreeChar";
    public static final String TITLE = "Title";
    public static final String CATEGORY_NAME = "CategoryName";
    public static final String NUMBER_COUNT = "NumberCount";
    public static final String MAGAZINE_TYPEID = "TypeId";

    @SerializedName(MAGAZINE_ID)
    private int id;

    @SerializedName(TITLE)
    private String title;

    @SerializedName(OLD_TITLE)
    private String oldTitle;

    @SerializedName(THREE_CHAR)
    private String threeChar;

    /**
     * The magazine's category id and name use the same Category keys that Article uses.
     */
    @SerializedName(CATEGORY_ID)
    private int catId;

    @SerializedName(CATEGORY_NAME)
    private String catName;

    @SerializedName(LATEST_NUMBER_ID)
    private int lasNoId;

    @SerializedName(LATEST_NUMBER_TITLE)
    private String lastNoTitle;

    /**
     * The issue count stays 0 when the key is absent.
     */
    @SerializedName(NUMBER_COUNT)
    private int noCount;

    /**
     * Both rank ids are ints that default to 0 when the key is missing. A rank of 0 therefore
     * cannot be told apart from an absent rank.
     */
    @SerializedName(ISC_RANK_ID)
    private int iscRank;

    @SerializedName(SCIENTIFIC_RANK_ID)
    private int scientificRank;

    /**
     * Raw text of FromDate, read through getFormDate. It is not parsed here, so its format is
     * whatever the JSON carries.
     */
    @SerializedName("FromDate")
    private String formDate;

    @SerializedName("HoldingLevelTitle")
    private String holdingLevelTitle;

    @SerializedName(DEPENDENCY)
    private String dependency;

    /**
     * Kept as unparsed text, the same way as FromDate.
     */
    @SerializedName("ToDate")
    private String toDate;

    @SerializedName("WebsiteUrl")
    private String websiteUrl;

    /**
     * Read from the TypeId key and left at 0 when that key is absent.
     */
    @SerializedName(MAGAZINE_TYPEID)
    private int typeId;

    /**
     * A null json string yields null. Missing keys leave fields at 0 or null.
     */
    public static MagazineInfo2 fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, MagazineInfo2.class);
    }

    public static String toJson(MagazineInfo2 mi) {
        return GsonSettings.getGson().toJson(mi);
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getDependency() {
        return dependency;
    }

    public String getFormDate() {
        return formDate;
    }

    public String getHoldingLevelTitle() {
        return holdingLevelTitle;
    }

    public int getId() {
        return id;
    }

    public int getIscRank() {
        return iscRank;
    }

    public int getLasNoId() {
        return lasNoId;
    }

    public String getLastNoTitle() {
        return lastNoTitle;
    }

    public int getNoCount() {
        return noCount;
    }

    public String getOldTitle() {
        return oldTitle;
    }

    public int getScientificRank() {
        return scientificRank;
    }

    public String getThreeChar() {
        return threeChar;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThreeChar(String threeChar) {
        this.threeChar = threeChar;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
