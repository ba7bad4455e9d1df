/*
 * Gson fills one page answer; which of Image and ArticlePage is set depends on the call, and the
 * other stays null. statusCode is a boxed Integer, so an absent key gives null rather than 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One page's answer of ArticlePage/GetPageImage (the base64 image) or GetPageText (the page with its
 * text), with the page's own status code.
 */
public class PageData {
    @SerializedName("StatusCode")
    private Integer statusCode;

    @SerializedName("Image")
    private String image;

    @SerializedName("ArticlePage")
    private Page articlePage;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getImage() {
        return image;
    }

    public Page getArticlePage() {
        return articlePage;
    }
}
