/*
 * Gson model of an article response. The top level holds a message, a download type, a product
 * list and an article information block. That block holds the article, its view status, HTML and
 * PDF products and two recent-download flags. Each field is filled from the JSON key named in its
 * annotation, and a key absent from the JSON leaves the field at null, 0 or false.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleResponse {

    @SerializedName("ArticleInformation")
    private ArticleInformation articleInformation;

    @SerializedName("Message")
    private String message;

    @SerializedName("Products")
    private List<Product> productList;

    @SerializedName("DownloadFileType")
    private int downloadType;

    public ArticleInformation getArticleInformation() {
        return articleInformation;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getMessage() {
        return message;
    }

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ArticleResponse; it is
     * built while parsing the "ArticleInformation" key.
     */
    public class ArticleInformation {

        @SerializedName("Article")
        private Article article;

        @SerializedName("ArticleViewStatus")
        private int articleViewStatus;

        @SerializedName("HtmlProduct")
        private Product htmlProduct;

        @SerializedName("IsRecentlyDownloadHtml")
        private boolean isRecentlyDownloadHtml;

        @SerializedName("IsRecentlyDownloadPdf")
        private boolean isRecentlyDownloadPdf;

        @SerializedName("PdfProduct")
        private Product pdfProduct;

        public Article getArticle() {
            return article;
        }

        public int getArticleViewStatus() {
            return articleViewStatus;
        }

        public Product getHtmlProduct() {
            return htmlProduct;
        }

        public Product getPdfProduct() {
            return pdfProduct;
        }

        public boolean isRecentlyDownloadHtml() {
            return isRecentlyDownloadHtml;
        }

        public boolean isRecentlyDownloadPdf() {
            return isRecentlyDownloadPdf;
        }

    }
}
