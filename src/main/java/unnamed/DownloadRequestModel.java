/*
 * Gson-mapped request body for a download. SerializedName keeps the JSON keys equal to the field
 * names, and the constructors and setters fill the four values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class DownloadRequestModel {
    @SerializedName("ProductId")
    private int ProductId;
    /**
     * ArticleId is boxed so it can be absent, and Gson leaves null fields out by default.
     * ProductId is always written, as 0 when unset.
     */
    @SerializedName("ArticleId")
    private Integer ArticleId;
    @SerializedName("ReturnUrl")
    private String ReturnUrl;
    @SerializedName("DownloadType")
    private String DownloadType;

    public DownloadRequestModel() {
    }

    public Integer getArticleId() {
        return ArticleId;
    }

    public String getDownloadType() {
        return DownloadType;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setArticleId(Integer articleId) {
        ArticleId = articleId;
    }

    public void setDownloadType(String downloadType) {
        DownloadType = downloadType;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public DownloadRequestModel(int productId, Integer articleId, String returnUrl, String downloadType) {
        ProductId = productId;
        ArticleId = articleId;
        ReturnUrl = returnUrl;
        DownloadType = downloadType;
    }
}
