/*
 * Gson model that adds two abstracts and two keyword lists to ItemInfo, each read from its own
 * JSON field. The getters return the parsed values as they are, or null when a field is missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An article's abstract and keywords (Article/GetAbstractAndKeywords): the author's abstract and
 * keywords, and the mechanically extracted abstract and key phrases.
 */
public class ArticleInfo extends ItemInfo {
    @SerializedName("Abstract")
    private String articleAbstract;

    @SerializedName("MechanicalAbstract")
    private String mechanicalAbstract;

    @SerializedName("Keywords")
    private List<Keyword> keywords;

    /**
     * Mechanical keywords parse into KeyPhraseKeyword objects, a separate type from the Keyword
     * entries of the author list.
     */
    @SerializedName("MechanicalKeywords")
    private List<KeyPhraseKeyword> mechanicalKeywords;

    public String getAbstract() {
        return articleAbstract;
    }

    public String getMechanicalAbstract() {
        return mechanicalAbstract;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public List<KeyPhraseKeyword> getMechanicalKeywords() {
        return mechanicalKeywords;
    }
}
