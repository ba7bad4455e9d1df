/*
 * Chooses what to list from the launching intent's extras and shows it in one fragment under a
 * toolbar titled with the issue or the article. If neither is usable, the activity closes at once.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;

import unnamed.Article;
import unnamed.ArticleListFragments;
import unnamed.BaseActivity;
import unnamed.Issue;

/**
 * Lists articles under a toolbar: an issue's (extras "issue", and for a congress volume "IsCongress"
 * and "TomeId"), or an article's similar or see-also articles (extras "article" and "article_type").
 */
public class ActivityArticleList extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent without extras gets an empty bundle, so every lookup below yields null or the
        // given default instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ArticleListFragments.ListType type = (ArticleListFragments.ListType) extras.getSerializable("article_type");
        Issue issue = Issue.fromJson(extras.getString("issue"));
        Article article = Article.fromJson(extras.getString("article"));

        // An issue wins when the type is absent or ISSUE; an article needs an explicit type.
        if (issue != null && (type == null || type == ArticleListFragments.ListType.ISSUE)) {
            setupToolbar(R.id.toolbar, issue.getTitle());
            // On recreation the fragment manager restores the earlier fragment, so a new one is
            // added only on first creation.
            if (savedInstanceState == null) {
                replaceFragment(ArticleListFragments.newInstance(issue,
                        extras.getBoolean("IsCongress", false), extras.getInt("TomeId", -1)), false);
            }
        } else if (article != null && type != null) {
            setupToolbar(R.id.toolbar, article.getTitle());
            if (savedInstanceState == null) {
                replaceFragment(ArticleListFragments.newInstance(article, type), false);
            }
        } else {
            finish();
        }
    }
}
