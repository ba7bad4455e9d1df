/*
 * Models a keyword read from JSON under the public key constants, and renders it as a coloured,
 * tappable span whose click hands this keyword to Navigator.openKeyword with the given context. A
 * list of keywords is built by appending wrapped spans one after another.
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

import org.valrito.noormags.web.service.GsonSettings;

/**
 * A keyword (of an article, an author or another keyword) and its simple form; a tap on its span
 * opens the keyword's page.
 */
public class Keyword {
    /**
     * These strings are the JSON keys of the fields below.
     */
    public static final String KEYWORD = "Keyword";
    public static final String SIMPLE_WORD = "KeywordSimpleWord";
    public static final String ARTICLE_COUNT = "ArticleCount";

    @SerializedName(KEYWORD)
    private String keyword;

    @SerializedName(SIMPLE_WORD)
    private String simpleWord;

    /**
     * Stays 0 for a keyword built with the constructor, since only the JSON sets it.
     */
    @SerializedName(ARTICLE_COUNT)
    private int articleCount;

    public Keyword(String keyword, String simpleWord) {
        this.keyword = keyword;
        this.simpleWord = simpleWord;
    }

    public static Keyword fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Keyword.class);
    }

    public static String toJson(Keyword keyword) {
        return GsonSettings.getGson().toJson(keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSimpleWord() {
        return simpleWord;
    }

    public int getArticleCount() {
        return articleCount;
    }

    /**
     * The keyword followed by the Arabic semicolon (U+061B) and a space, as keywords are listed.
     */
    public String getWrappedWord() {
        // A null keyword yields just the separator and space, never the text "null".
        return (keyword == null ? "" : keyword) + "\u061b ";
    }

    /**
     * The keyword in the given colour (with the separator when wrapped is true); a tap opens its page.
     */
    public Spannable makeClickableSpan(final Context context, int color, boolean wrapped) {
        // The unwrapped text falls back to an empty string too, so a null keyword gives an empty
        // span that nothing can tap.
        String text = wrapped ? getWrappedWord() : (keyword == null ? "" : keyword);
        Spannable span = new SpannableString(text);
        // Both spans cover the whole text; the click reaches onClick only if the TextView showing
        // it has a movement method such as LinkMovementMethod.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Keyword.this is passed on, and the span keeps the context for as long as the
                // text that holds it lives.
                Navigator.openKeyword(context, Keyword.this);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
