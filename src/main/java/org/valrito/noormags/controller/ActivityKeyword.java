/*
 * Shows one keyword in three tabs: publish dispersion, related keywords and the keyword's article
 * list. onCreate parses the keyword from the "keyword" JSON extra, adds it to the toolbar title,
 * builds the pager adapter over the three fragments and selects the last tab. Each page change
 * sends an analytics event for that tab. A DownloadStatusEvent for the keyword list rewrites the
 * article tab title with a count, and the tabs are rebuilt from the adapter so the new title
 * shows. The activity registers on the EventBus in onCreate and unregisters when its window is
 * detached.
 */
package org.valrito.noormags.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ArticleListFragments;
import unnamed.DownloadStatusEvent;
import unnamed.Keyword;
import unnamed.PublishDispersionFragment;
import unnamed.RelatedKeywordsFragment;
import unnamed.SingleFragmentActivity;
import unnamed.StorageManager;
import unnamed.TypefaceUtils;

public class ActivityKeyword extends SingleFragmentActivity {

    @BindView(R.id.tab)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public KeywordPagerAdapter pagerAdapter;
    public Keyword keywordData;

    /**
     * keywordData must be set first, because the adapter constructor passes it to every fragment.
     */
    public final void setupViewPager() {
        pagerAdapter = new KeywordPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Child 0 of the TabLayout is its tab strip, so the typeface reaches every tab label.
        TypefaceUtils.applyTypefaceRecursively(tabLayout.getChildAt(0), StorageManager.getInstance().getTypeface());
        // With three pages this opens on index 2, the article list.
        if (pagerAdapter.getCount() > 1)
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Positions follow the order in which the adapter adds its fragments: 0 is publish
                // dispersion, 1 is related keywords, and any other position is the articles.
                if (pos == 0) {
                    Analytics.trackKeywordPublish(keywordData.getKeyword());
                } else if (pos == 1) {
                    Analytics.trackKeywordRelated(keywordData.getKeyword());
                } else {
                    Analytics.trackKeywordArticles(keywordData.getKeyword());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword);
        ButterKnife.bind(this);
        keywordData = Keyword.fromJson(getIntent().getExtras().getString("keyword"));
        initToolbar(R.id.toolbar, getString(R.string.keyword)+" - "+keywordData.getKeyword());
        setupViewPager();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStatusEvent downloadStatusEvent) {

        if (downloadStatusEvent.getListType() == ArticleListFragments.ListType.KEYWORD) {
            // Index 2 is the article tab. For example, a count of 14 gives the article label
            // followed by "  (14)".
            pagerAdapter.setTabTitle(2, getString(R.string.article) + "  (" + downloadStatusEvent.getCount() + ")");
            // setupWithViewPager is called again so the tabs are recreated from getPageTitle and
            // show the new title.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public class KeywordPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The fragments are created once in the constructor, so getItem returns the same instance
         * for a given position every time.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public KeywordPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);

            fragments.add(PublishDispersionFragment.newInstance(keywordData));
            fragments.add(RelatedKeywordsFragment.newInstance(keywordData));
            fragments.add(ArticleListFragments.newInstance(keywordData, ArticleListFragments.ListType.KEYWORD));

            titles.add(getString(R.string.publish_dispersion));
            titles.add(getString(R.string.related_keywords));
            titles.add(getString(R.string.article));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setTabTitle(int position, String title) {
            // An out-of-range position leaves the titles unchanged but still triggers a data-set
            // refresh.
            if (titles.size() > position)
                titles.set(position, title);
            notifyDataSetChanged();
        }

    }

}
