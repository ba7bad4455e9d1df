/*
 * Gson model of one year's entry: the year, kept as a string, and its article count, which is 0
 * when absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * How many articles (of an author or a keyword) appeared in one year.
 */
public class ArticlePublishDispersion {
    @SerializedName("Year")
    private String year;

    @SerializedName("Count")
    private int count;

    public String getYear() {
        return year;
    }

    public int getCount() {
        return count;
    }
}
