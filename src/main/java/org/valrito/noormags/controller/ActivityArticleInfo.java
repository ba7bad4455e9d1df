/*
 * Shows an article's keywords, abstract and general info in three tabs, after fetching the
 * keywords and abstract in a background task. onCreate wraps the layout in a LoadingMaster, binds
 * the tab and pager views with ButterKnife, and resolves the article from the extras, building a
 * bare Article from the id when only the id was given. It then starts ArticleInfoLoadTask. A
 * successful load stores articleInfo and builds the pager; a null result shows the error view,
 * whose retry starts a fresh task. The adapter reads articleInfo and article each time it creates
 * a page.
 */
package org.valrito.noormags.controller;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentArticleAbstract;
import org.valrito.noormags.view.fragment.FragmentArticleInfo;
import org.valrito.noormags.view.fragment.FragmentArticleKeywords;
import org.valrito.utils.ui.widgets.LoadingMaster;

import unnamed.Article;
import unnamed.ArticleInfo;
import unnamed.BaseActivity;
import unnamed.MagazineRepository;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ActivityArticleInfo extends BaseActivity {
    public LoadingMaster loadingMaster;
    @BindView(R.id.tab)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    public Article article;

    public ArticleInfo articleInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingMaster = new LoadingMaster(this);
        // The layout is placed inside LoadingMaster before it becomes the content view, so
        // ButterKnife.bind below can find the tab and pager views.
        loadingMaster.setContentView(R.layout.activity_article_info);
        loadingMaster.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setContentView(loadingMaster);
        loadingMaster.setOnRetryListener(this::loadArticleInfo);
        ButterKnife.bind(this);

        int articleId = getIntent().getIntExtra("article_id", -1);
        // Here the article JSON takes priority; the id is used only when no article was passed.
        article = Article.fromJson(getIntent().getExtras().getString("article"));

        if (article == null && articleId == -1) {
            ToastUtils.showToast(this, R.string.invalid_article);
            finish();
            return;
        }
        // started with the id alone: the info is loaded for that id
        if (article == null) {
            article = new Article();
            article.setId(articleId);
        }

        setupToolbar(R.id.toolbar, getString(R.string.article_info));

        new ArticleInfoLoadTask().execute();
    }

    private void loadArticleInfo() {
        // A new task is created on each retry because an AsyncTask can be executed only once.
        new ArticleInfoLoadTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class ArticleInfoLoadTask extends AsyncTask<Void, Void, ArticleInfo> {

        @Override
        public ArticleInfo doInBackground(Void... voids) {
            // The repository's response data is cast to ArticleInfo; it is null when the fetch
            // fails, which onPostExecute turns into the error view.
            return (ArticleInfo) MagazineRepository.getInstance().fetchAbstractAndKeywords(article.getId()).getData();
        }

        @Override
        public void onPostExecute(ArticleInfo result) {
            super.onPostExecute(result);
            if (result == null) {
                loadingMaster.showError(false);
                return;
            }

            articleInfo = result;
            loadingMaster.showContent();
            if (articleInfo != null) {
                setupPager();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingMaster.showProgress(true, false);
        }

    }

    public class ArticleInfoPagerAdapter extends FragmentStateAdapter {

        public ArticleInfoPagerAdapter(FragmentActivity fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {

            // Page 0 shows keywords, page 1 the abstract, and any other position the general info.
            // If the abstract is empty but a mechanical abstract "X" exists, page 1 shows the
            // mech_abs label, a newline, then "X".
            if (position == 0) {
                return FragmentArticleKeywords.newInstance(articleInfo.getKeywords(), articleInfo.getMechanicalKeywords());
            } else if (position == 1) {
                String abstractText = articleInfo.getAbstract();

                if (StringUtils.isEmpty(abstractText) && !StringUtils.isEmpty(articleInfo.getMechanicalAbstract())) {
                    abstractText = getString(R.string.mech_abs) + "\n" + articleInfo.getMechanicalAbstract();
                }

                return FragmentArticleAbstract.newInstance(abstractText);
            }

            return FragmentArticleInfo.newInstance(article);
        }

        @Override
        public int getItemCount() {
            // Must match the three cases in setTabTitle.
            return 3;
        }
    }

    public final void setupPager() {

        ArticleInfoPagerAdapter pagerAdapter = new ArticleInfoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);


        // TabLayoutMediator requires the adapter to be set before attach, which is why setAdapter
        // comes first.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> setTabTitle(tab, position)
        ).attach();

        // With a fixed count of 3, this always opens on the abstract page.
        if (pagerAdapter.getItemCount() > 1) {
            viewPager.setCurrentItem(1);
        }

    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(getString(R.string.keywords));
                break;
            case 1:
                tab.setText(getString(R.string.article_abstract));
                break;
            case 2:
                tab.setText(getString(R.string.information));
                break;
        }
    }
}
