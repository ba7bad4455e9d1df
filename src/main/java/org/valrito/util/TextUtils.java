/*
 * Rewrites digits between Latin, Persian and Arabic-Indic forms, folds Arabic letter variants into
 * Persian ones, and colours every match of a phrase in a text.
 */
package org.valrito.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.Locale;

/**
 * Persian text helpers: digit conversion, Arabic-to-Persian letter normalization and phrase highlighting.
 */
public class TextUtils {
    /** Digit mode: follow the default locale (Persian digits when the locale is Persian). */
    public static final int DIGITS_AUTO = -1;
    public static final int DIGITS_LATIN = 0;
    public static final int DIGITS_PERSIAN = 1;

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    public static String convertDigits(String text, int mode) {
        if (text == null)
            return null;
        if (mode == DIGITS_AUTO)
            mode = "fa".equals(Locale.getDefault().getLanguage()) ? DIGITS_PERSIAN : DIGITS_LATIN;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // d becomes the digit's value, 0 to 9, from whichever of the three sets holds c, or
            // stays -1 when c is not a digit.
            int d = c >= '0' && c <= '9' ? c - '0' : PERSIAN_DIGITS.indexOf(c);
            if (d < 0)
                d = ARABIC_DIGITS.indexOf(c);
            if (d >= 0)
                c = mode == DIGITS_PERSIAN ? PERSIAN_DIGITS.charAt(d) : (char) ('0' + d);
            sb.append(c);
        }
        return sb.toString();
    }

    /** Replaces Arabic yeh/kaf with their Persian forms and converts the digits. */
    public static String normalizeText(String text, int mode) {
        if (text == null)
            return null;
        // Letters are folded before digits are converted. The two steps touch different
        // characters, so their order does not change the result.
        return convertDigits(text.replace('ي', 'ی').replace('ى', 'ی').replace('ك', 'ک'), mode);
    }

    public static String formatPrice(String price) {
        return normalizeText(price, DIGITS_AUTO);
    }

    /**
     * Marks every occurrence of phrase in text, from index start on, with a background color.
     */
    public static Spanned highlight(CharSequence text, String phrase, int start, boolean caseSensitive, int color) {
        SpannableString res = new SpannableString(text == null ? "" : text);
        if (phrase == null || phrase.isEmpty())
            return res;
        String source = res.toString();
        if (!caseSensitive) {
            source = source.toLowerCase();
            phrase = phrase.toLowerCase();
        }
        // A negative start counts from 0.
        int index = source.indexOf(phrase, Math.max(start, 0));
        while (index >= 0) {
            res.setSpan(new BackgroundColorSpan(color), index, index + phrase.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the end of each match marks only non-overlapping matches: aa in
            // aaa is marked once, at index 0.
            index = source.indexOf(phrase, index + phrase.length());
        }
        return res;
    }
}
