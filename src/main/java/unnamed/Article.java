/*
 * Holds one article record. Gson fills it from JSON keyed by the constant names, and ORMLite
 * stores it in the article table with those same names as column names. The authors list and the
 * two highlight fields have no DatabaseField, so they travel only through JSON and come back empty
 * after a database round trip. fromJson and toJson both go through the shared Gson from
 * GsonSettings, so that instance's configuration governs both directions.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.valrito.noormags.web.service.GsonSettings;

@DatabaseTable(tableName = "article")
public class Article {

    /**
     * This must match the tableName in the DatabaseTable annotation. The two are kept in step by
     * hand.
     */
    public static final String TABLE_NAME = "article";

    /**
     * Each constant is both the JSON key and the column name. Renaming one changes the wire format
     * and the stored schema together.
     */
    public static final String ARTICLE_ID = "ArticleId";
    public static final String MAGAZINE_ID = "MagazineId";
    public static final String MAGAZINE_TITLE = "MagazineTitle";
    /**
     * The subject fields are bound to the Category keys, not to Subject keys.
     */
    public static final String SUBJECT_ID = "CategoryId";
    public static final String SUBJECT_TITLE = "CategoryName";
    /**
     * The issue fields are bound to the Number keys.
     */
    public static final String ISSUE_ID = "NumberId";
    public static final String ISSUE_TITLE = "NumberTitle";
    public static final String TITLE = "Title";
    public static final String CREATORS = "Creators";
    public static final String FROM_PAGE = "FromPage";
    public static final String TO_PAGE = "ToPage";
    public static final String PAGE_COUNT = "PageCount";
    public static final String HAS_IMAGE = "HasImage";
    public static final String HAS_PDF = "HasPdf";
    public static final String HAS_SIMILAR = "HasSimilar";
    public static final String HAS_ABSTRACT = "HasAbstract";
    /**
     * The field is named hasReference, but both the JSON key and the column use this exact
     * HasRefrence text.
     */
    public static final String HAS_REFRENCE = "HasRefrence";
    public static final String HAS_HTML = "HasHtml";
    public static final String HAS_SEEALSO = "HasSeeAlso";
    public static final String INSERT_TIME = "InsertTime";

    /**
     * id = true makes ArticleId the primary key, so ids must be unique among stored rows.
     */
    @SerializedName(ARTICLE_ID)
    @DatabaseField(id = true, columnName = ARTICLE_ID, uniqueCombo = true)
    private int id;

    @SerializedName(SUBJECT_ID)
    @DatabaseField(columnName = SUBJECT_ID)
    private int subjectId;

    @SerializedName(SUBJECT_TITLE)
    @DatabaseField(columnName = SUBJECT_TITLE)
    private String subjectTitle;

    @SerializedName(ISSUE_ID)
    @DatabaseField(columnName = ISSUE_ID)
    private int issueId;

    @SerializedName(ISSUE_TITLE)
    @DatabaseField(columnName = ISSUE_TITLE)
    private String issueTitle;

    @SerializedName(MAGAZINE_ID)
    @DatabaseField(columnName = MAGAZINE_ID)
    private int magazineId;

    @SerializedName(MAGAZINE_TITLE)
    @DatabaseField(columnName = MAGAZINE_TITLE)
    private String magazineTitle;

    @SerializedName(TITLE)
    @DatabaseField(columnName = TITLE)
    private String title;

    /**
     * This field is not persisted. An Article loaded from the database has authors null, and
     * getAuthorsString turns that into an empty string.
     */
    @SerializedName(CREATORS)
    private List<Author> authors;

    @SerializedName(FROM_PAGE)
    @DatabaseField(columnName = FROM_PAGE)
    private int fromPage;

    @SerializedName(TO_PAGE)
    @DatabaseField(columnName = TO_PAGE)
    private int toPage;

    @SerializedName(PAGE_COUNT)
    @DatabaseField(columnName = PAGE_COUNT)
    private int pageCount;

    @SerializedName(HAS_IMAGE)
    @DatabaseField(columnName = HAS_IMAGE)
    private boolean hasImage;

    @SerializedName(HAS_PDF)
    @DatabaseField(columnName = HAS_PDF)
    private boolean hasPdf;

    @SerializedName(HAS_SIMILAR)
    @DatabaseField(columnName = HAS_SIMILAR)
    private boolean hasSimilar;

    @SerializedName(HAS_ABSTRACT)
    @DatabaseField(columnName = HAS_ABSTRACT)
    private boolean hasAbstract;

    @SerializedName(HAS_REFRENCE)
    @DatabaseField(columnName = HAS_REFRENCE)
    private boolean hasReference;

    @SerializedName(HAS_HTML)
    @DatabaseField(columnName = HAS_HTML)
    private boolean hasHtml;

    @SerializedName(HAS_SEEALSO)
    @DatabaseField(columnName = HAS_SEEALSO)
    private boolean hasSeeAlso;

    /**
     * DATE_LONG stores the date in the column as a long count of milliseconds. Only the two
     * setInsertTime overloads write this field.
     */
    @SerializedName(INSERT_TIME)
    @DatabaseField(columnName = INSERT_TIME, dataType = DataType.DATE_LONG)
    private Date insertTime;

    /**
     * This field and ocrHighlight below are JSON only and have no column.
     */
    @SerializedName("ArticleHighlight")
    private KeyValueItem articleHighlight;

    @SerializedName("OcrHighlights")
    private HighlightGroup ocrHighlight;

    /**
     * Keys missing from the JSON leave fields at their Java defaults: 0, false or null.
     */
    public static Article fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Article.class);
    }

    public static String toJson(Article article) {
        return GsonSettings.getGson().toJson(article);
    }

    public KeyValueItem getArticleHighlight() {
        return articleHighlight;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * Appends each author's toString followed by the Arabic semicolon U+061B and a space. Authors
     * A and B therefore yield A, semicolon, space, B, semicolon, space, with a trailing separator.
     * A null or empty list gives an empty string.
     */
    public String getAuthorsString() {
        StringBuilder auth = new StringBuilder();
        if (authors != null)
            for (Author author : authors)
                auth.append(author.toString()).append("\u061b").append(" ");
        return auth.toString();
    }

    public int getFromPage() {
        return fromPage;
    }

    public int getId() {
        return id;
    }

    public int getIssueId() {
        return issueId;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public int getMagazineId() {
        return magazineId;
    }

    public String getMagazineTitle() {
        return magazineTitle;
    }

    public HighlightGroup getOcrHighlight() {
        return ocrHighlight;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getToPage() {
        return toPage;
    }

    public boolean hasAbstract() {
        return hasAbstract;
    }

    public boolean hasHtml() {
        return hasHtml;
    }

    public boolean hasImage() {
        return hasImage;
    }

    public boolean hasPdf() {
        return hasPdf;
    }

    public boolean hasReference() {
        return hasReference;
    }

    public boolean hasSeeAlso() {
        return hasSeeAlso;
    }

    public boolean hasSimilar() {
        return hasSimilar;
    }

    public void setArticleHighlight(KeyValueItem articleHighlight) {
        this.articleHighlight = articleHighlight;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setHasAbstract(boolean hasAbstract) {
        this.hasAbstract = hasAbstract;
    }

    public void setHasHtml(boolean hasHtml) {
        this.hasHtml = hasHtml;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasPdf(boolean hasPdf) {
        this.hasPdf = hasPdf;
    }

    public void setHasReference(boolean hasReference) {
        this.hasReference = hasReference;
    }

    public void setHasSeeAlso(boolean hasSeeAlso) {
        this.hasSeeAlso = hasSeeAlso;
    }

    public void setHasSimilar(boolean hasSimilar) {
        this.hasSimilar = hasSimilar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Stamps the current time taken from the default Calendar. The stored Date is an instant and
     * carries no time zone.
     */
    public void setInsertTime() {
        this.insertTime = Calendar.getInstance().getTime();
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public void setMagazineId(int magazineId) {
        this.magazineId = magazineId;
    }

    public void setMagazineTitle(String magazineTitle) {
        this.magazineTitle = magazineTitle;
    }

    /**
     * The setter is named setOcrHighlights while the getter is getOcrHighlight. Both use the same
     * single field.
     */
    public void setOcrHighlights(HighlightGroup ocrHighlight) {
        this.ocrHighlight = ocrHighlight;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToPage(int toPage) {
        this.toPage = toPage;
    }
}
