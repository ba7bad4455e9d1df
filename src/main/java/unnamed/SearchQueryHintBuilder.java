/*
 * Turns a plain string into a hint drawn entirely in one foreground colour. Set text and colour,
 * then call build, which returns a new spannable on every call.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a search box hint: the text in the chosen colour.
 */
public class SearchQueryHintBuilder {
    public Context context;
    public String text = "";
    /**
     * Left unset it stays 0, which as a colour int is fully transparent.
     */
    public int textColor;

    public SearchQueryHintBuilder(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public CharSequence build() {
        SpannableString hint = new SpannableString(text);
        // The span runs from 0 to the text's length, so every character gets the colour.
        hint.setSpan(new ForegroundColorSpan(textColor), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }
}
