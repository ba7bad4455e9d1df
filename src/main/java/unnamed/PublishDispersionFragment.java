/*
 * Shows, in one text view, how many of a keyword's articles appeared per year. The keyword travels
 * as JSON in the fragment arguments and is read back in onCreate. onCreateView inflates the view
 * and starts load, which fetches the first page of Keyword/Get on a background thread and posts
 * the answer to the main thread. onLoaded drops answers that arrive after the view is gone, turns
 * any failure into a tap-to-retry message, and otherwise hands the data to show. Subclasses
 * override show to render another part of the same answer.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.valrito.noormags.R;

/**
 * A keyword's publish dispersion: how many of its articles appeared in each year (from Keyword/Get).
 * A tap on the failure text loads again.
 */
public class PublishDispersionFragment extends Fragment {
    public Keyword keyword;
    public TextView text;

    public static PublishDispersionFragment newInstance(Keyword keyword) {
        return withKeyword(new PublishDispersionFragment(), keyword);
    }

    /**
     * Generic so that a subclass factory gets its own type back; keeping the keyword in the
     * arguments lets the fragment be recreated with it.
     */
    protected static <F extends PublishDispersionFragment> F withKeyword(F fragment, Keyword keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", Keyword.toJson(keyword));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments written by withKeyword; a fragment created any other way has none to
        // read here.
        keyword = Keyword.fromJson(getArguments().getString("keyword"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_article_keywords, container, false);
        text = view.findViewById(R.id.txt_keywords);
        load();
        return view;
    }

    public final void load() {
        // Removes the retry listener first, so taps while a request runs do not start another one.
        text.setOnClickListener(null);
        text.setText(R.string.wait_for_connecting_internet);
        Handler main = new Handler(Looper.getMainLooper());
        // Read on the main thread before the worker starts, so the worker never touches the
        // fragment.
        final String word = keyword.getKeyword();
        new Thread(() -> {
            Response3<KeywordResponse> response = MagazineRepository.getInstance().fetchKeyword(word, 1, ArticleListFragments.PAGE_SIZE);
            // Posted back to the main looper because the text view may only be changed there.
            main.post(() -> onLoaded(response));
        }).start();
    }

    public final void onLoaded(Response3<KeywordResponse> response) {
        // An answer that arrives after the view was destroyed would otherwise write into a
        // discarded layout.
        if (getView() == null) {
            return;
        }
        if (response == null || response.getStatus() != ResultStatus.OK || response.getData() == null) {
            text.setText(R.string.connection_fail);
            text.setOnClickListener(v -> load());
            return;
        }
        show(response.getData());
    }

    /**
     * One line per year: "year: count".
     */
    public void show(KeywordResponse data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (data.getDispersionList() != null) {
            for (ArticlePublishDispersion dispersion : data.getDispersionList()) {
                builder.append(String.valueOf(dispersion.getYear())).append(": ")
                        .append(String.valueOf(dispersion.getCount())).append("\n");
            }
        }
        // An empty or missing list both end here as the no-result message.
        if (builder.length() == 0) {
            text.setText(R.string.error_no_result);
        } else {
            text.setText(builder);
        }
    }
}
