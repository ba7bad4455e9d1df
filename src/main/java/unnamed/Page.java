/*
 * Models one page: its id, number and text are mapped to the JSON keys held in the constants, and
 * an extra data string sits alongside them. fromJson and toJson convert through the shared Gson
 * instance from GsonSettings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.valrito.noormags.web.service.GsonSettings;

public class Page {

    public static final String PAGE_ID = "PageId";

    public static final String PAGE_NO = "PageNo";

    public static final String PAGE_TEXT = "PageText";

    /**
     * Each annotation ties the field to its constant, so renaming a constant changes the JSON key
     * that is read and written.
     */
    @SerializedName(Page.PAGE_ID)
    private Integer PageId;

    @SerializedName(Page.PAGE_NO)
    private Integer PageNo;

    @SerializedName(Page.PAGE_TEXT)
    private String PageText;

    private String data;

    /**
     * Keys missing from the JSON leave the matching boxed fields null.
     */
    public static Page fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Page.class);
    }

    public static String toJson(Page page) {
        return GsonSettings.getGson().toJson(page);
    }

    /**
     * Builds a key such as page-42 for page id 42; a null id gives page-null.
     */
    public String getCacheId() {
        return "page-" + getPageId();
    }

    public String getData() {
        return data;
    }

    public Integer getPageId() {
        return PageId;
    }

    public Integer getPageNo() {
        return PageNo;
    }

    public String getPageText() {
        return PageText;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPageId(Integer pageId) {
        PageId = pageId;
    }

    public void setPageNo(Integer pageNo) {
        PageNo = pageNo;
    }

    public void setPageText(String pageText) {
        PageText = pageText;
    }
}
