/*
 * Gson fills it from the Keyword/Get answer; the dispersion and related-keyword lists reuse
 * Author's key constants, so both answers read those parts under the same JSON names. Lists absent
 * from the JSON stay null and articleCount stays 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Keyword/Get: the keyword's articles (one page) with their total count, the yearly
 * publish dispersion and the related keywords.
 */
public class KeywordResponse {
    @SerializedName("ArticleCount")
    private int articleCount;

    @SerializedName("Articles")
    private List<Article> articles;

    @SerializedName(Author.ARTICLE_PUBLISH_DISPERSIONS)
    private List<ArticlePublishDispersion> dispersionList;

    @SerializedName(Author.RELATED_KEYWORDS)
    private List<Keyword> keywordList;

    public int getArticleCount() {
        return articleCount;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<ArticlePublishDispersion> getDispersionList() {
        return dispersionList;
    }

    public List<Keyword> getKeywordList() {
        return keywordList;
    }
}
