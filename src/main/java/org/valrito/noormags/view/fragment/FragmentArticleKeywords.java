/*
 * Shows an article's keywords as one text block. newInstance stores both keyword lists as JSON
 * strings in the arguments, onCreate parses them back, and onCreateView binds the text view.
 * onActivityCreated runs after both and appends the entries. Plain keywords come first; the second
 * list follows under a highlighted heading, and only entries that report a page are made
 * clickable.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;

import androidx.core.content.ContextCompat;
import unnamed.HighlightUtils;
import unnamed.KeyPhraseKeyword;
import unnamed.Keyword;

public class FragmentArticleKeywords extends Fragment {

    @BindView(R.id.txt_keywords)
    public TextView txtKeywords;

    public List<Keyword> keywords;

    public List<KeyPhraseKeyword> mechKeywords;

    public static FragmentArticleKeywords newInstance(List<Keyword> keywords, List<KeyPhraseKeyword> mechKeywords) {
        Bundle args = new Bundle();
        // Gson turns each list into a string so it fits in the Bundle; a null list becomes the
        // JSON literal null and is parsed back as null in onCreate, which the null checks below
        // allow for.
        args.putString("keywords", new Gson().toJson(keywords));
        args.putString("mech_keywords", new Gson().toJson(mechKeywords));
        FragmentArticleKeywords fragment = new FragmentArticleKeywords();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txtKeywords.setLineSpacing(1.5f, 1.5f);
        // Without LinkMovementMethod the clickable spans appended below would not react to taps.
        txtKeywords.setMovementMethod(new LinkMovementMethod());
        int color = ContextCompat.getColor(getContext(), R.color.color_primary_dark);
        // An empty or null first list appends nothing, yet the second list still starts with two
        // line breaks.
        if (keywords != null && keywords.size() > 0)
            for (int i = 0; i < keywords.size(); i++) {
                txtKeywords.append(keywords.get(i).makeClickableSpan(getContext(), color, true));
            }
        if (mechKeywords != null && mechKeywords.size() > 0) {
            txtKeywords.append("\n\n");
            txtKeywords.append(HighlightUtils.highlight(getString(R.string.mech_keywords)));
            txtKeywords.append("\n");

            for (int i = 0; i < mechKeywords.size(); i++) {
                // Each entry is rebuilt as a Keyword from its key phrase and simple word so it can
                // reuse makeClickableSpan; entries without a page get getWrappedWord instead.
                Keyword keyword = new Keyword(mechKeywords.get(i).getKeyPhrase(), mechKeywords.get(i).getSimpleWord());
                if (mechKeywords.get(i).hasPage())
                    txtKeywords.append(keyword.makeClickableSpan(getContext(), color, true));
                else
                    txtKeywords.append(keyword.getWrappedWord());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TypeToken keeps the generic element type, which List.class would lose to erasure, so
        // Gson builds Keyword objects rather than maps.
        Type type = new TypeToken<ArrayList<Keyword>>() {
        }.getType();
        keywords = new Gson().fromJson(getArguments().getString("keywords"), type);
        type = new TypeToken<ArrayList<KeyPhraseKeyword>>() {
        }.getType();
        mechKeywords = new Gson().fromJson(getArguments().getString("mech_keywords"), type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_article_keywords, null);
        ButterKnife.bind(this, view);
        return view;
    }
}
