/*
 * Builds SpannableStrings carrying bold StyleSpans; markAsNew instead changes the span it is
 * given.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Bold highlighting of texts.
 */
public class HighlightUtils {

    /**
     * The whole text in bold; null gives an empty text.
     */
    public static Spannable highlight(String text) {
        Spannable span = new SpannableString(text == null ? "" : text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text with every occurrence of word in bold; null text gives an empty text.
     */
    public static Spannable highlight(String text, String word) {
        Spannable span = new SpannableString(text == null ? "" : text);
        // An empty word would match at the same index again and again and never end the loop, so
        // the plain text is returned.
        if (text == null || word == null || word.isEmpty()) {
            return span;
        }
        // The search is case-sensitive and does not overlap: it resumes after each match, so "aa"
        // in "aaa" bolds only the first two letters.
        int start = text.indexOf(word);
        while (start >= 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(word, start + word.length());
        }
        return span;
    }

    /**
     * Marks a new (unseen) item's title: the whole text in bold.
     */
    public static void markAsNew(Spannable text) {
        // Changes the text in place, so the caller's own Spannable gains the bold span.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
