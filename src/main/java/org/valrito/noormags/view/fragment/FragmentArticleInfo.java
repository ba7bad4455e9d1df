/*
 * Shows an article's title, issue title, subject and authors, with the subject and each author as
 * tappable links. newInstance stores the article as JSON, and onCreate parses it into the article
 * field. onCreateView inflates and binds the text views, and onActivityCreated, which runs after
 * both, calls populateViews. populateViews therefore needs both the parsed article and the bound
 * views.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.Article;
import unnamed.Author;
import androidx.core.content.ContextCompat;
import unnamed.GroupItem;

public class FragmentArticleInfo extends Fragment {

    /**
     * Parsed in onCreate from the "article" argument; read only by populateViews.
     */
    public Article article;
    @BindView(R.id.txt_article_title)
    public TextView txtArticleTitle;
    @BindView(R.id.txt_author)
    public TextView txtAuthor;
    @BindView(R.id.txt_subject_title)
    public TextView txtSubjectTitle;
    @BindView(R.id.txt_issue_title)
    public TextView txtIssueTitle;

    public static FragmentArticleInfo newInstance(Article article) {
        Bundle args = new Bundle();
        args.putString("article", Article.toJson(article));
        FragmentArticleInfo fragmentArticleInfo = new FragmentArticleInfo();
        fragmentArticleInfo.setArguments(args);
        return fragmentArticleInfo;
    }

    public final void populateViews() {
        txtArticleTitle.setText(article.getTitle());
        txtIssueTitle.setText(article.getIssueTitle());

        // A GroupItem is built from the subject's title and id only so its makeClickableSpan can
        // produce the subject link.
        GroupItem subjectTitle = new GroupItem();
        subjectTitle.setTitle(article.getSubjectTitle());
        subjectTitle.setId(article.getSubjectId());
        Spannable spannable = subjectTitle.makeClickableSpan(getContext(), ContextCompat.getColor(getContext(), R.color.info_value));
        SpannableString ss = new SpannableString(spannable);

        // LinkMovementMethod lets the TextView pass taps on clickable spans to those spans;
        // without it the links would not respond.
        txtSubjectTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtSubjectTitle.setText(ss);
        // When the authors list is null the author view keeps whatever its layout set.
        if (article.getAuthors() != null) {
            txtAuthor.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder authorNames = new SpannableStringBuilder();
            for (Author author : article.getAuthors()) {
                Spannable authorSpan = author.makeClickableSpan(getContext(), ContextCompat.getColor(getContext(), R.color.info_value));
                // Each name is followed by a space, including the last one; for two authors the
                // text is "A B ".
                authorNames.append(authorSpan).append(" ");
            }
            txtAuthor.setText(authorNames);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        article = Article.fromJson(getArguments().getString("article"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View infoView = inflater.inflate(R.layout.layout_article_info, null);
        ButterKnife.bind(this, infoView);
        return infoView;
    }
}
