/*
 * Stores articles and their authors in a local SQLite database through ORMLite and reads them
 * back. The inner helper creates the article, author and link tables on first open and hands out
 * cached DAOs. The repository uses those DAOs to insert an article with one link row per author,
 * and to look an article up by id. Listing runs a raw joined query that yields one row per
 * article/author pair, then folds consecutive rows with the same article id into one Article with
 * its author list. Errors are logged or printed and come back as -1, null or a partly filled list
 * instead of exceptions.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ArticleRepository {

    private static ArticleRepository singletone;
    private ArticleDbHelper helper;
    /**
     * Database file name, read by the inner helper's constructor when it opens the database.
     */
    private String DATABASE_NAME = "database.db";

    /**
     * A non-static inner class, so its constructor can read the enclosing repository's
     * DATABASE_NAME.
     */
    public class ArticleDbHelper extends OrmLiteSqliteOpenHelper {
        private Dao<Article, Integer> daoArticle = null;
        private Dao<Author, Integer> daoAuthor = null;
        private Dao<ArticleAuthor, Integer> daoArticleAuthor = null;
        private static final int DATABASE_VERSION = 3;

        public ArticleDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // createTableIfNotExists lets this run without error when a table is already
                // present; the link table is created after the two tables it refers to.
                TableUtils.createTableIfNotExists(connectionSource, Article.class);
                TableUtils.createTableIfNotExists(connectionSource, Author.class);
                TableUtils.createTableIfNotExists(connectionSource, ArticleAuthor.class);

            } catch (SQLException e) {
                // An SQLException stops table creation at the failing table, and later tables in
                // this method are not created.
                e.printStackTrace();
            }
        }

        /**
         * Does nothing when the stored version is older than DATABASE_VERSION, so existing tables
         * keep their current columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        }

        /**
         * Looks the DAO up on the first call and reuses the same instance afterwards; the two
         * getters below work the same way.
         */
        public Dao<Article, Integer> getDaoArticle() throws SQLException {
            if (daoArticle == null) {
                daoArticle = getDao(Article.class);
            }

            return daoArticle;
        }

        public Dao<Author, Integer> getDaoAuthor() throws SQLException {
            if (daoAuthor == null) {
                daoAuthor = getDao(Author.class);
            }

            return daoAuthor;
        }

        public Dao<ArticleAuthor, Integer> getDaoArticleAuthor() throws SQLException {
            if (daoArticleAuthor == null) {
                daoArticleAuthor = getDao(ArticleAuthor.class);
            }

            return daoArticleAuthor;
        }
    }

    public ArticleRepository(Context context) {
        helper = new ArticleDbHelper(context);
    }

    /**
     * Returns -1 if an article with the same id is already stored, or if an error occurs before
     * the article row is written. Otherwise it returns create's count of rows written, which is 1
     * for one article. The inserts are not in a transaction: if an author insert fails after the
     * article row was written, that row and any earlier links stay, and the method still returns
     * that count.
     */
    public int addArticle(Article article) {
        int result = -1;
        try {
            Article myArticle = getArticle(article.getId());
            if (myArticle != null) {
                return -1;
            } else {
                // Stamps the insert time before the row is written; getArticles sorts on the
                // InsertTime column, newest first.
                article.setInsertTime();
                result = helper.getDaoArticle().create(article);
                if (article.getAuthors() != null) {
                    for (Author author : article.getAuthors()) {
                        // An author already stored with the same id is not inserted again, but a
                        // link row is still added for this article.
                        helper.getDaoAuthor().createIfNotExists(author);
                        // One link row per entry in the list, so an author listed twice gets two
                        // link rows.
                        helper.getDaoArticleAuthor().create(new ArticleAuthor(article, author));
                    }
                }
            }

        } catch (SQLException sqlException) {
            Log.e("addArticle", "SQLException :" + sqlException.toString());
        } catch (Exception exception) {
            Log.e("addArticle", "Exception :" + exception.toString());
        }

        return result;
    }

    /**
     * Matches on the ArticleId column and returns the first row found. Returns null when nothing
     * matches or when the query throws.
     */
    public Article getArticle(int id) {
        try {
            Dao<Article, Integer> dao = helper.getDaoArticle();
            Where<Article, Integer> builder = dao.queryBuilder().where().eq("ArticleId", id);
            List<Article> list = builder.query();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        return null;

    }


    /**
     * Without search text, the query returns every article. With text, it keeps rows whose title
     * or author name contains it. In both cases rows are ordered newest insert first.
     */
    public List<Article> getArticles(String Titlequery) {

        // The inner select adds each link's CreatorId to the article columns. The left outer joins
        // keep an article that has no authors as one row with null author columns. The merge loop
        // starts a new Article whenever ArticleId changes between consecutive rows, so it depends
        // on this ordering putting an article's rows next to each other.
        String query = "SELECT * FROM (SELECT article.*,articleauthor.CreatorId FROM article left outer JOIN articleauthor USING(ArticleId)" +
                        ") left outer JOIN author USING(CreatorId) " +
                        "Order By InsertTime DESC";
        String[] queryArgs = new String[0];

        if (StringUtils.hasText(Titlequery)) {
            query = "SELECT * FROM (SELECT article.*,articleauthor.CreatorId FROM article left outer JOIN articleauthor USING(ArticleId) " +
                        ") left outer JOIN author USING(CreatorId) " +
                        "Where Title LIKE ? OR CreatorName LIKE ? " +
                        "Order By InsertTime DESC";
            // The same pattern is bound to both placeholders. For example "net" becomes "%net%",
            // which matches the title "Internet". Any % or _ typed by the user also acts as a LIKE
            // wildcard.
            queryArgs = new String[]{"%" + Titlequery + "%", "%" + Titlequery + "%"};
        }

        List<Article> articleList = null;
        CloseableIterator<String[]> iterator = null;
        try {

            Dao<Article, Integer> dao = helper.getDaoArticle();
            iterator = dao.queryRaw(query, queryArgs).closeableIterator();
            // queryRaw yields string arrays, but the code casts to AndroidDatabaseResults to reach
            // the Android Cursor, so it can read columns by name and type.
            AndroidDatabaseResults rawResults = (AndroidDatabaseResults) iterator.getRawResults();
            Cursor cursor = rawResults.getRawCursor();
            // Starts at -1 so the first row always opens a new Article, as long as no stored
            // ArticleId is -1.
            int articleId = -1;

            articleList = new ArrayList<Article>();
            Article tempArticle = null;
            List<Author> authorList = new ArrayList<Author>();
            Log.e("cursor", cursor.getCount() + "");
            // The do-while handles the row the cursor is on before calling moveToNext.
            if (cursor.getCount() > 0) {
                // One row per article/author pair; rows of the same article are merged into one Article
                do {

                    // On a new id, the previous Article gets the authors collected so far and is
                    // added to the list, and a fresh author list starts.
                    if (articleId != cursor.getInt(cursor.getColumnIndex("ArticleId"))) {
                        articleId = cursor.getInt(cursor.getColumnIndex("ArticleId"));
                        if (tempArticle != null) {
                            tempArticle.setAuthors(authorList);
                            articleList.add(tempArticle);
                            authorList = new ArrayList<Author>();
                        }

                        Article article = new Article();
                        tempArticle = article;
                        article.setId(cursor.getInt(cursor.getColumnIndex("ArticleId")));
                        article.setFromPage(cursor.getInt(cursor.getColumnIndex("FromPage")));
                        // Flag columns count as true only when their text is "1". A null value
                        // here throws NullPointerException, which the generic catch logs, and the
                        // list built so far is returned.
                        article.setHasAbstract(cursor.getString(cursor.getColumnIndex("HasAbstract")).equals("1"));
                        article.setHasHtml(cursor.getString(cursor.getColumnIndex("HasHtml")).equals("1"));
                        Log.e("Html", cursor.getString(cursor.getColumnIndex("HasHtml")));
                        article.setHasImage(cursor.getString(cursor.getColumnIndex("HasImage")).equals("1"));
                        article.setHasPdf(cursor.getString(cursor.getColumnIndex("HasPdf")).equals("1"));
                        article.setHasReference(cursor.getString(cursor.getColumnIndex("HasRefrence")).equals("1"));
                        article.setHasSeeAlso(cursor.getString(cursor.getColumnIndex("HasSeeAlso")).equals("1"));
                        article.setHasSimilar(cursor.getString(cursor.getColumnIndex("HasSimilar")).equals("1"));
                        article.setPageCount(cursor.getInt(cursor.getColumnIndex("PageCount")));
                        article.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                        article.setToPage(cursor.getInt(cursor.getColumnIndex("ToPage")));
                        article.setSubjectTitle(cursor.getString(cursor.getColumnIndex("CategoryName")));
                        article.setMagazineTitle(cursor.getString(cursor.getColumnIndex("MagazineTitle")));
                        article.setIssueTitle(cursor.getString(cursor.getColumnIndex("NumberTitle")));
                        article.setSubjectId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                        article.setMagazineId(cursor.getInt(cursor.getColumnIndex("MagazineId")));
                        article.setIssueId(cursor.getInt(cursor.getColumnIndex("NumberId")));

                    }

                    // A null CreatorName means the left join found no author, so the article keeps
                    // an empty author list.
                    if (cursor.getString(cursor.getColumnIndex("CreatorName")) != null) {
                        Author author = new Author();
                        author.setId(cursor.getInt(cursor.getColumnIndex("CreatorId")));
                        author.setArticleCount(cursor.getInt(cursor.getColumnIndex("ArticleCount")));
                        author.setFamily(cursor.getString(cursor.getColumnIndex("LNameFName")));
                        author.setName(cursor.getString(cursor.getColumnIndex("CreatorName")));
                        author.setRowNumber(cursor.getInt(cursor.getColumnIndex("RowNumber")));
                        author.setWebUrl(cursor.getString(cursor.getColumnIndex("WebAddress")));

                        authorList.add(author);
                    }

                } while (cursor.moveToNext());
                // Adds the last article, because the add inside the loop only runs when the next
                // id appears.
                if (tempArticle != null) {
                    tempArticle.setAuthors(authorList);
                    articleList.add(tempArticle);
                } else {
                    return articleList;
                }
            } else {
                return articleList;
            }

        } catch (SQLException e) {
            Log.e("getArticles()", "SQLException :" + e.toString());
        } catch (Exception e) {
            Log.e("getArticles()", "Exception :" + e.toString());
        } finally {
            // Closing the iterator closes the cursor of the raw query.
            if (iterator != null) {
                iterator.closeQuietly();
            }
        }

        // Reached after an exception. Returns null if the failure came before the list was
        // created, otherwise the articles completed so far.
        return articleList;
    }


}
