/*
 * FrameLayout base for list rows that holds the bound item, its position, a click listener and a
 * search phrase. bind sets the item and position that onClick later passes to the listener.
 * highlightText renders text with the search words coloured.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.valrito.util.TextUtils;

public class ItemView<T> extends FrameLayout
        implements View.OnClickListener {
    public T item;
    public OnItemClickListener<T> listener;
    public int position;
    /**
     * Starts empty, so highlightText sets plain text until setSearchPhrase gives it a phrase.
     */
    public String searchPhrase = "";

    public ItemView(Context context) {
        super(context);
        // Each row fills the parent's width and takes the height of its content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void highlightText(TextView tv, CharSequence text) {
        if (!StringUtils.isNotEmpty(searchPhrase)) {
            tv.setText(text);
            return;
        }
        // Splits on single spaces; runs of spaces give empty strings, which the length check
        // skips.
        String[] words = searchPhrase.split(" ");
        Spanned res = new SpannableString(text);
        for (String word : words) {
            // Only words of three or more characters are highlighted. Example: "to the sea"
            // highlights "the" and "sea" but not "to".
            if (word.length() > 2) {
                // Each pass highlights the result of the one before, so the spans for all words
                // build up on one Spanned.
                res = TextUtils.highlight(res, word, 0, false,
                        ContextCompat.getColor(getContext(), ColorIds.highlight));
            }
        }

        tv.setText(res);
    }

    public String getSearchPhrase() {
        return searchPhrase;
    }

    public T getItem() {
        return item;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing; the listener gets the item and position set by
        // the last bind or setPosition.
        if (listener != null) {
            listener.onItemClick(item, v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setSearchPhrase(String searchPhrase) {
        this.searchPhrase = searchPhrase;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);
    }
}
