/*
 * Collects text, a relative size and an optional colour, then build wraps the whole text in a new
 * SpannableString with the app typeface and only the extra spans that were set.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import org.valrito.utils.text.CustomTypefaceSpan;

/**
 * Builds a SpannableString in the app font, with an optional relative size and color.
 */
public class SpannableTextBuilder {
    private final Context context;
    private CharSequence text = "";
    private float relativeSize = 1f;
    /**
     * An Integer so that null means no colour span, which differs from colour 0.
     */
    private Integer color;

    public SpannableTextBuilder(Context context) {
        this.context = context;
    }

    public SpannableTextBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public SpannableTextBuilder setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
        return this;
    }

    public SpannableTextBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public SpannableString build() {
        SpannableString res = new SpannableString(text);
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        // The font span is always added, whatever else was set.
        res.setSpan(new CustomTypefaceSpan("", FontManager.getInstance().getTypeface(context)), 0, res.length(), flags);
        // A size of exactly 1 would change nothing, so no span is added then; 1.5 draws the text
        // at one and a half times its size.
        if (relativeSize != 1f)
            res.setSpan(new RelativeSizeSpan(relativeSize), 0, res.length(), flags);
        if (color != null)
            res.setSpan(new ForegroundColorSpan(color), 0, res.length(), flags);
        return res;
    }
}
