/*
 * Shows an article's abstract with highlighting. newInstance puts the text in the arguments,
 * onCreateView inflates and binds the text view, and onActivityCreated passes the text and the
 * R.string.mech_abs string to HighlightUtils.highlight, then displays the resulting span.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.HighlightUtils;

public class FragmentArticleAbstract extends Fragment {

    @BindView(R.id.txt_abstract)
    public TextView txtAbstract;

    public static FragmentArticleAbstract newInstance(String articleAbs) {
        Bundle args = new Bundle();
        // The key is spelled "abstarct" both here and in onActivityCreated; both must keep the
        // same spelling.
        args.putString("abstarct", articleAbs);
        FragmentArticleAbstract fragmentArticleAbstract = new FragmentArticleAbstract();
        fragmentArticleAbstract.setArguments(args);
        return fragmentArticleAbstract;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point onCreateView has run, so txtAbstract is already bound.
        super.onActivityCreated(savedInstanceState);

        String strAbstract = getString(R.string.mech_abs);
        Spannable span = HighlightUtils.highlight(getArguments().getString("abstarct"), strAbstract);
        txtAbstract.setText(span);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View abstractView = inflater.inflate(R.layout.layout_article_abstract, null);
        ButterKnife.bind(this, abstractView);
        return abstractView;
    }



}
