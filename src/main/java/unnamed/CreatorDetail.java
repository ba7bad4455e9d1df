/*
 * Gson fills the private fields from the JSON keys in the annotations; when a key is missing, the
 * list and the creator stay null and the count stays 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Creator/Get/{id}: one page of the author's articles with their total count.
 */
public class CreatorDetail {
    @SerializedName("ArticleCount")
    private int articleCount;

    @SerializedName("Articles")
    private List<Article> articles;

    @SerializedName("Creator")
    private Author creator;

    public int getArticleCount() {
        return articleCount;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Author getCreator() {
        return creator;
    }
}
