/*
 * Builds the fragment in code without a layout: a ScrollView around one padded TextView, filled
 * with one wrapped clickable span per keyword of the author. The author travels as JSON in the
 * fragment arguments, so the fragment can be recreated from its Bundle alone.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.valrito.noormags.R;

/**
 * Makes the author page's "keywords" tab: the author's related keywords as a run of links, each
 * opening that keyword's page. The data is the author's own keyword list (no network).
 */
public class KeywordFragmentFactory {

    public static Fragment newInstance(Author author) {
        Bundle args = new Bundle();
        // Stored as a string because the Bundle carries only the author's JSON; onCreateView
        // parses it back.
        args.putString("author", Author.toJson(author));
        KeywordFragment fragment = new KeywordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class KeywordFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scrollView = new ScrollView(getContext());
            TextView textView = new TextView(getContext());
            // 12dp converted to pixels by Base64Utils.dpToPx and applied on all four sides.
            int pad = Base64Utils.dpToPx(getContext(), 12);
            textView.setPadding(pad, pad, pad, pad);
            // No extra spacing and 1.4 times the normal line height, so the wrapped runs of links
            // keep room between lines.
            textView.setLineSpacing(0, 1.4f);
            // Without this the ClickableSpans would be drawn but would ignore taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            scrollView.addView(textView);

            Author author = Author.fromJson(getArguments().getString("author"));
            List<Keyword> keywords = author == null ? null : author.getKeywordList();
            // A missing author or keyword list leaves the text empty instead of failing.
            if (keywords == null)
                return scrollView;
            int color = ContextCompat.getColor(getContext(), R.color.color_primary);
            SpannableStringBuilder text = new SpannableStringBuilder();
            // Wrapped spans end with the separator, so the last keyword is followed by one as
            // well.
            for (Keyword keyword : keywords)
                text.append(keyword.makeClickableSpan(getContext(), color, true));
            textView.setText(text);
            return scrollView;
        }
    }
}
