/*
 * Maps one row of the articleauthor table, linking one article to one author for ORMLite. The id
 * is generated by the database. Because both links are foreign fields, the table stores the
 * related rows' ids in the ArticleId and CreatorId columns rather than whole objects.
 */
package unnamed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "articleauthor")
public class ArticleAuthor {

    public static final String FIELD_NAME_ID = "Id";
    public static final String ARTICLE_ID = "ArticleId";
    /**
     * The author link is stored under the CreatorId column name.
     */
    public static final String AUTHOR_ID = "CreatorId";

    @DatabaseField(generatedId = true, columnName = FIELD_NAME_ID)
    private int mId;

    @DatabaseField(columnName = ARTICLE_ID, foreign = true)
    private Article article;

    @DatabaseField(columnName = AUTHOR_ID, foreign = true)
    private Author author;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public ArticleAuthor() {
    }

    public ArticleAuthor(Article article, Author author) {
        this.article = article;
        this.author = author;
    }

    public Article getArticle() {
        return article;
    }

    public Author getAuthor() {
        return author;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
