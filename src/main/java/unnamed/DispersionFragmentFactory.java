/*
 * Builds its view in code with no layout file: a scroll view holding a vertical column, with one
 * horizontal row per dispersion entry. The author travels as JSON in the fragment arguments and is
 * parsed back in onCreateView. Every bar shares one maximum, so bar lengths can be compared across
 * years.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Makes the author page's "publish dispersion" tab: one row per year with its article count and a
 * bar scaled to the busiest year. The data is the author's own dispersion list (no network).
 */
public class DispersionFragmentFactory {

    public static Fragment newInstance(Author author) {
        Bundle args = new Bundle();
        // Stored as JSON in the arguments, which the framework keeps when the fragment is
        // recreated.
        args.putString("author", Author.toJson(author));
        DispersionFragment fragment = new DispersionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class DispersionFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout rows = new LinearLayout(getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            int pad = Base64Utils.dpToPx(getContext(), 12);
            rows.setPadding(pad, pad, pad, pad);
            scrollView.addView(rows);

            // Requires the arguments set by newInstance; a null author or a null list leaves the
            // scroll view empty.
            Author author = Author.fromJson(getArguments().getString("author"));
            List<ArticlePublishDispersion> list = author == null ? null : author.getDispersionList();
            if (list == null)
                return scrollView;
            // Starts at 1, so the bar maximum is never 0 even if every count is 0. For example,
            // counts 3, 7 and 5 give a maximum of 7, and the year with 3 fills 3/7 of its bar.
            int max = 1;
            for (ArticlePublishDispersion item : list)
                max = Math.max(max, item.getCount());
            for (ArticlePublishDispersion item : list) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, pad / 2, 0, pad / 2);
                TextView year = new TextView(getContext());
                year.setText(item.getYear());
                // A minimum width keeps the year column aligned across rows.
                year.setMinWidth(Base64Utils.dpToPx(getContext(), 56));
                ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(max);
                bar.setProgress(item.getCount());
                TextView count = new TextView(getContext());
                count.setText(String.valueOf(item.getCount()));
                count.setPadding(pad, 0, 0, 0);
                row.addView(year);
                // Width 0 with weight 1 lets the bar take all the space left between the year and
                // the count.
                row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(count);
                rows.addView(row);
            }
            return scrollView;
        }
    }
}
