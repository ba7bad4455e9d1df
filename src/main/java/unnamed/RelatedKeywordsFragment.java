/*
 * Renders the same Keyword/Get answer as PublishDispersionFragment but shows the related keywords
 * instead of the years. Loading, retry and the stale-view check are inherited; only show is
 * replaced.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import androidx.core.content.ContextCompat;

import org.valrito.noormags.R;

/**
 * The keywords related to a keyword (from Keyword/Get), each a span that opens its own page.
 */
public class RelatedKeywordsFragment extends PublishDispersionFragment {

    public static RelatedKeywordsFragment newInstance(Keyword keyword) {
        return withKeyword(new RelatedKeywordsFragment(), keyword);
    }

    @Override
    public void show(KeywordResponse data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The colour is resolved once and shared by every span.
        int color = ContextCompat.getColor(requireContext(), R.color.color_primary_dark);
        if (data.getKeywordList() != null) {
            for (Keyword related : data.getKeywordList()) {
                builder.append(related.makeClickableSpan(requireContext(), color, true));
            }
        }
        // An empty or missing keyword list both show the no-result message.
        if (builder.length() == 0) {
            text.setText(R.string.error_no_result);
        } else {
            // Without LinkMovementMethod the text view does not deliver taps to the clickable
            // spans; it is set only when there is something to click.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(builder);
        }
    }
}
