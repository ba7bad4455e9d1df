/*
 * Holds an author record that is stored in the ORMLite table "author" and read from or written to
 * JSON through the shared Gson from GsonSettings. Each stored field uses the same string constant
 * as both its column name and its JSON key. The two lists carry only @SerializedName, so they
 * travel in JSON but are not columns of the table. makeClickableSpan turns the author into
 * coloured, tappable text that hands this object to Navigator.openAuthor.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.valrito.noormags.web.service.GsonSettings;

@DatabaseTable(tableName = "author")
public class Author {

    /**
     * These constants are the column names and the JSON keys at once, so changing one changes both
     * the table schema and the expected JSON.
     */
    public static final String AUTHOR_ID = "CreatorId";
    public static final String CREATOR_NAME = "CreatorName";
    public static final String LNAME_FNAME = "LNameFName";
    public static final String ARTICLE_COUNT = "ArticleCount";
    public static final String WEB_ADDRESS = "WebAddress";
    public static final String ROW_NUMBER = "RowNumber";
    public static final String ARTICLE_PUBLISH_DISPERSIONS = "ArticlePublishDispersions";
    public static final String RELATED_KEYWORDS = "RelatedKeywords";

    /**
     * The id is the table's primary key and comes from the data itself, so two records with the
     * same CreatorId map to the same row.
     */
    @DatabaseField(id = true, columnName = AUTHOR_ID, uniqueCombo = true)
    @SerializedName(AUTHOR_ID)
    private int id;

    @DatabaseField(columnName = CREATOR_NAME)
    @SerializedName(CREATOR_NAME)
    private String name;

    @DatabaseField(columnName = LNAME_FNAME)
    @SerializedName(LNAME_FNAME)
    private String family;

    @DatabaseField(columnName = ARTICLE_COUNT)
    @SerializedName(ARTICLE_COUNT)
    private int articleCount;

    @DatabaseField(columnName = WEB_ADDRESS)
    @SerializedName(WEB_ADDRESS)
    private String webUrl;

    @DatabaseField(columnName = ROW_NUMBER)
    @SerializedName(ROW_NUMBER)
    private int rowNumber;

    @SerializedName(ARTICLE_PUBLISH_DISPERSIONS)
    private List<ArticlePublishDispersion> dispersionList;

    @SerializedName(RELATED_KEYWORDS)
    private List<Keyword> keywordList;

    /**
     * Parsing goes through the shared Gson instance, so any settings GsonSettings applies also
     * govern how these keys are read.
     */
    public static Author fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Author.class);
    }

    public static String toJson(Author item) {
        return GsonSettings.getGson().toJson(item);
    }

    public int getArticleCount() {
        return articleCount;
    }

    public List<ArticlePublishDispersion> getDispersionList() {
        return dispersionList;
    }

    public String getFamily() {
        return family;
    }

    public int getId() {
        return id;
    }

    public List<Keyword> getKeywordList() {
        return keywordList;
    }

    public String getName() {
        return name;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Builds toString() followed by an Arabic semicolon and a space, and puts both spans over the
     * whole string, separator included. For a family of "Ab" the text is 4 chars long and both
     * spans cover 0 to 4, so tapping the separator also opens the author.
     */
    public Spannable makeClickableSpan(final Context context, int color) {
        ClickableSpan authorSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openAuthor(context, Author.this);
            }

            // This override only calls super, so the default ClickableSpan drawing is kept.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        Spannable authorNameWithSpaceSpan = new SpannableString(
                Author.this.toString() + "\u061b ");
        authorNameWithSpaceSpan.setSpan(authorSpan, 0, authorNameWithSpaceSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authorNameWithSpaceSpan.setSpan(new ForegroundColorSpan(color), 0,
                authorNameWithSpaceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return authorNameWithSpaceSpan;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Returns the family only when both family and name are set. With a name but a null family, or
     * the reverse, the result is "author", and that word then appears in makeClickableSpan.
     */
    @Override
    public String toString() {
        return family != null && name != null ? family : "author";
    }
}
