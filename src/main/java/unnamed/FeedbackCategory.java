/*
 * A Gson model of one category; a missing Id stays 0 and a missing Title stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A feedback category of Feedback/GetCategory; the spinner shows its title.
 */
public class FeedbackCategory {

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * ArrayAdapter shows each item's toString, so this makes the spinner rows show the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
