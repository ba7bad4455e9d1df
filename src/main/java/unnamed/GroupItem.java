/*
 * A Gson model of a magazine subject. makeClickableSpan turns the title into a tappable, coloured
 * span that opens that subject's magazine list through Navigator.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.annotations.SerializedName;

/**
 * A subject category of magazines, with the number of magazines in it.
 */
public class GroupItem {
    @SerializedName("CategoryId")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("MagazineCount")
    private int magsCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMagsCount() {
        return magsCount;
    }

    /**
     * The title in the given colour; a tap opens the magazine list of this subject.
     */
    public Spannable makeClickableSpan(final Context context, int color) {
        // A null title gives an empty span, and both spans then cover zero characters.
        Spannable span = new SpannableString(title == null ? "" : title);
        // A ClickableSpan only reacts to taps when the TextView has a LinkMovementMethod set.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes this object, so the navigator receives the current id and title,
                // including any changes made through the setters.
                Navigator.openMagListWithGroup(context, GroupItem.this);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
