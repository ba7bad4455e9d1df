/*
 * Holds text and an underline flag, then build wraps the whole text in a new SpannableString,
 * underlined only when the flag is set.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

/**
 * Builds a styled text from a string resource (so far: underline).
 */
public class StyledTextBuilder {

    private final Context context;
    private CharSequence text = "";
    private boolean underline;

    public StyledTextBuilder(Context context) {
        this.context = context;
    }

    public StyledTextBuilder setText(int resId) {
        // The string is resolved at once with the builder's context.
        this.text = context.getString(resId);
        return this;
    }

    public StyledTextBuilder setText(CharSequence text) {
        // Null becomes empty text, so build always has something to wrap.
        this.text = text == null ? "" : text;
        return this;
    }

    public StyledTextBuilder setUnderline(Boolean underline) {
        // A null Boolean counts as false instead of failing on unboxing.
        this.underline = underline != null && underline;
        return this;
    }

    public CharSequence build() {
        SpannableString result = new SpannableString(text);
        if (underline)
            result.setSpan(new UnderlineSpan(), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
