/*
 * Gson model for one key phrase of an article. The string constants are the JSON keys, and
 * @SerializedName maps each one onto a private field. fromJson and toJson convert between a JSON
 * string and an instance. The class has only getters, so instances are normally filled by parsing
 * rather than built field by field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class KeyPhraseKeyword {

    public static final String HAS_PAGE = "HasPage";
    public static final String ARTICLE_ID = "ArticleId";
    public static final String KEY_PHRASE_RANK = "KeyPhraseRank";
    public static final String SIMPLE_WORD = "KeywordSimpleWord";
    public static final String KEY_PHRASE = "KeyPhrase";
    public static final String ID = "Id";
    public static final String VALUE = "Value";

    @SerializedName(VALUE)
    private float value;
    
    @SerializedName(SIMPLE_WORD)
    private String simpleWord;

    @SerializedName(KEY_PHRASE)
    private String keyPhrase;

    @SerializedName(ID)
    private int id;

    @SerializedName(KEY_PHRASE_RANK)
    private int keyPhraseRank;

    @SerializedName(ARTICLE_ID)
    private int articleId;

    @SerializedName(HAS_PAGE)
    private boolean hasPage;

    public int getArticleId() {
        return articleId;
    }

    public boolean hasPage() {
        return hasPage;
    }

    public int getId() {
        return id;
    }

    public int getKeyPhraseRank() {
        return keyPhraseRank;
    }
    
    public String getSimpleWord() {
        return simpleWord;
    }
    
    public float getValue() {
        return value;
    }

    public String getKeyPhrase() {
        return keyPhrase;
    }

    /**
     * Creates a new Gson on each call. Keys missing from the JSON leave their fields at Java
     * defaults (0, 0.0, false, null), and a null or empty string yields null.
     */
    public static KeyPhraseKeyword fromJson(final String json){
        return new Gson().fromJson(json, KeyPhraseKeyword.class);
    }

    /**
     * Fields still at their defaults are written out too, except null strings, which Gson leaves
     * out by default.
     */
    public static String toJson(final KeyPhraseKeyword keyPhraseKeyword ){
        return new Gson().toJson(keyPhraseKeyword);
    }
}
