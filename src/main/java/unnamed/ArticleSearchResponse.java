/*
 * Gson model of a search answer. getCount fulfils CountResult with the ItemCount field, which is
 * the total number of matches and not the size of this page's result list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Search/Search: one page of articles with the facets, the title/text highlights and the
 * OCR highlights of the matches, and the total match count.
 */
public class ArticleSearchResponse implements CountResult {
    @SerializedName("ItemCount")
    private int count;
    @SerializedName("Result")
    private List<Article> result;
    @SerializedName("Facets")
    private FacetFilters facets;
    @SerializedName("ArticleHighlights")
    private List<KeyValueItem> articleHighlights;
    /**
     * OCR highlights come grouped as HighlightGroup entries, while article highlights are flat
     * key-value pairs.
     */
    @SerializedName("OcrHighlights")
    private List<HighlightGroup> ocrHighlights;

    @Override
    public int getCount() {
        return count;
    }

    public List<Article> getResult() {
        return result;
    }

    public FacetFilters getFacets() {
        return facets;
    }

    public List<KeyValueItem> getArticleHighlights() {
        return articleHighlights;
    }

    public List<HighlightGroup> getOcrHighlights() {
        return ocrHighlights;
    }
}
