/*
 * Shows recommended articles. When launched with an "article_id" extra of 0 or more, it also
 * tracks that click and opens the article straight away.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;

import unnamed.Analytics;
import unnamed.Navigator;
import unnamed.RecommendedFragment;
import unnamed.SingleFragmentActivity;

public class ActivityRecommended extends SingleFragmentActivity {

    public final void loadRecommended() {
        showFragment(RecommendedFragment.newInstance(), false);
        // -1 marks a missing extra. The list fragment is shown first, so it is already there when
        // the user returns from the opened article.
        int articleId = getIntent().getIntExtra("article_id", -1);
        if (articleId > -1) {
            Analytics.trackRecommendedClick(String.valueOf(articleId));
            Navigator.openArticleById(this, articleId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.recommended_articles));
        loadRecommended();
    }
}
