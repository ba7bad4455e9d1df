/*
 * Gson fills the article list from the Articles key; the list is null when the answer lacks that
 * key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of congress/gettome/{id}: the articles of one congress volume.
 */
public class TomeDetail {
    @SerializedName("Articles")
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
