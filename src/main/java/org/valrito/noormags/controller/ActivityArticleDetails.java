/*
 * Shows one article in FragmentArticleDetails, taking it either from an "article" JSON extra or by
 * fetching it by "article_id". An id above -1 wins and triggers loadArticle, which fetches through
 * ApiCall and offers a retry dialog when the fetch fails; otherwise the parsed article is shown
 * straight away. finish() returns the fragment's favorite state to the caller as the result. An
 * EventBus subscription closes the screen when an account selection leaves the user logged out.
 */
package org.valrito.noormags.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentArticleDetails;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.fragment.app.FragmentTransaction;

import unnamed.AlertDialogs;
import unnamed.Analytics;
import unnamed.ApiCall;
import unnamed.Article;
import unnamed.BaseActivity;
import unnamed.MagazineRepository;
import unnamed.ToastUtils;
import unnamed.UserAccountManager;

public class ActivityArticleDetails extends BaseActivity {

    public Article article;
    public FragmentArticleDetails detailsFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article);

        // -1 marks a missing id.
        int articleId = getIntent().getIntExtra("article_id", -1);

        // Both extras are read; when an id is also given, the parsed article is later replaced by
        // the fetched one.
        article = Article.fromJson(getIntent().getExtras().getString("article"));

        if (article == null && articleId == -1) {
            ToastUtils.showToast(this, R.string.invalid_article);
            // This goes through the overridden finish; detailsFragment is still null, so no
            // favorite flag is added.
            finish();

        } else {
            if (articleId > -1) {
                loadArticle(articleId);
            } else {
                // The article from the extra passes false to analytics, while a fetched one passes
                // true.
                showFragment(false);
            }
        }

        // This registration is paired with unregister(this) in onDestroy; keep the two matched.
        EventBus.getDefault().register(this);
    }

    public final void showFragment(boolean trackAnalytics) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        detailsFragment = FragmentArticleDetails.newInstance(article);
        fragmentTransaction.replace(R.id.frame_main, detailsFragment);
        // showFragment can run from the asynchronous onResult after the activity's state is saved;
        // a plain commit would throw IllegalStateException then.
        fragmentTransaction.commitAllowingStateLoss();
        if (article != null) {
            Analytics.trackArticleView(article, trackAnalytics);
        }
    }

    public final void loadArticle(final int articleID) {

        ApiCall<Article> asyncTask = new ApiCall<>(this);
        asyncTask.setCallback(new ApiCall.ApiCallback<Article>() {
            @Override
            public Article call() {
                return MagazineRepository.getInstance().fetchArticle(articleID).getData();
            }

            @Override
            public void onResult(Article result) {
                if (result != null) {
                    article = result;
                    showFragment(true);

                } else {
                    showConnectionError(articleID);
                }
            }
        });

        asyncTask.setMessage(getString(R.string.wait_for_connecting_internet));
        asyncTask.setTitle(getString(R.string.article));
        asyncTask.execute();
    }

    private void retryLoad(int articleId, DialogInterface dialog, int which) {
        loadArticle(articleId);
    }

    public final void showConnectionError(final int articleId) {
        // Retry fetches the same id again; cancel dismisses the dialog and closes the screen.
        AlertDialogs.createDialog(this, "",
                getString(R.string.connection_fail), getString(R.string.retry), getString(R.string.cancel),
                (dialog, which) -> retryLoad(articleId, dialog, which),
                (dialog, which) -> closeDialog(dialog, which)).show();

    }

    private void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void finish() {

        // Reuses the launching intent as result data, so the caller gets its own extras back plus
        // "is_favorite".
        Intent intent = getIntent();

        if (detailsFragment != null) {
            intent.putExtra("is_favorite", detailsFragment.isFavorite());
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccountManager.AccountSelectedEvent event) {
        // Delivered on the main thread; any account change that leaves no logged-in user closes
        // the article.
        if (!UserAccountManager.getInstance().isLoggedIn()) {
            finish();
        }
    }
}
