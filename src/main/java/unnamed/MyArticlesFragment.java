/*
 * Shows two tabbed article lists, one per ListType, in a ViewPager2 under a toolbar with a search
 * box. onCreateView installs the toolbar as the host activity's action bar, builds the pager and
 * keeps both list fragments; text typed into the SearchView is passed to each of them as a filter.
 * The fragment stays registered on the EventBus from onCreate to onDestroy, and each
 * DownloadStatusEvent rewrites one tab title with a count and reattaches a tab mediator so the new
 * titles show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyArticlesFragment extends Fragment implements SearchView.OnQueryTextListener{


    /**
     * Filled by setupViewPager; onQueryTextChange iterates over both slots, so it needs
     * setupViewPager to have run.
     */
    public ArticleListFragments[] articleListFragments= new ArticleListFragments[2];
    /**
     * Read by the mediator callbacks by tab position: slot 0 belongs to MY_DOWNLOADED_ARTICLES and
     * slot 1 to MY_EXIST_ARTICLES, matching the order in which the fragments are added.
     */
    public String[] tabTitles= new String[2];

    public class TabPagerAdapter extends FragmentStateAdapter {
        public final List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance instead of creating one, so the fragments held in
            // articleListFragments are the ones the pager shows.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }

    public TabPagerAdapter pagerAdapter;




    public Toolbar toolbar;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;


    public SearchView searchView;


    private void setTabTitle(TabLayout.Tab tab, int position) {

        tab.setText(tabTitles[position]);

    }

    /**
     * Attaching a fresh mediator rebuilds the tabs from the adapter and calls setTabTitle for each
     * one, which is how changed tabTitles become visible.
     */
    private void setupTabLayoutMediator() {
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> setTabTitle(tab, position));
        tabLayoutMediator.attach();
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        for(ArticleListFragments fragment:articleListFragments ){
            fragment.filter(newText);

        }

        // Returning false leaves the query change to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    public final void setupViewPager(ViewPager2 viewPager) {
        // Hosts the adapter on the activity, so the pages use the activity's fragment manager and
        // lifecycle.
        pagerAdapter = new TabPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);

        // Fills the tabTitles field with plain titles; counts are added as the lists report them.
        tabTitles[0] = getString(R.string.all);
        tabTitles[1] = getString(R.string.mobile_set);

        // Keep the created list fragments so search queries can reach them.
        articleListFragments[0] = ArticleListFragments.newInstance( "",ArticleListFragments.ListType.MY_DOWNLOADED_ARTICLES);
        pagerAdapter.addFragment(articleListFragments[0]);
        articleListFragments[1] = ArticleListFragments.newInstance( "",ArticleListFragments.ListType.MY_EXIST_ARTICLES);
        pagerAdapter.addFragment(articleListFragments[1]);

        // tabLayout must already be assigned, because the mediator binds it to the pager here.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabTitles[position]));
        tabLayoutMediator.attach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the subscription spans the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_activity_my_articles,menu);

        MenuItem searchItem=  menu.findItem(R.id.action_search11);

        MenuItem hiddenSearchItem= menu.findItem(R.id.action_search);
        // The menu resource has two search items; only action_search11 stays visible and drives
        // the SearchView.
        hiddenSearchItem.setVisible(false);

         // The cast expects the item's action view to be an appcompat SearchView.
         searchView= (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        SearchQueryHintBuilder hintBuilder = new SearchQueryHintBuilder(getContext());
        hintBuilder.setText(getString(R.string.search_hint_my_articles));
        hintBuilder.setTextColor(
                ContextCompat.getColor(
                        getContext() ,
                        R.color.blue_100));
        searchView.setQueryHint(hintBuilder.build());

        Base64Utils.applyStyle(searchView);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu is not called for this fragment.
        this.setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_my_articles, container, false);

        // The host activity must implement ActivityCallback, or the casts below fail.
        toolbar= view.findViewById(R.id.toolbar);

        ((ActivityCallback) getActivity()).setSupportActionBar(toolbar);
        ((ActivityCallback) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ActivityCallback) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager=view.findViewById(R.id.pager);

        tabLayout= view.findViewById(R.id.tabs);

        // Runs after viewPager and tabLayout are found, since it uses both.
        setupViewPager(viewPager);

        return view;
    }


    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStatusEvent eventModel) {


        // A MY_DOWNLOADED_ARTICLES event with count 5 sets tab 0 to the "all" string, two spaces
        // and "(5)"; an event of any other list type changes no title, yet the tabs are still
        // rebuilt.
        if(eventModel.getListType() == ArticleListFragments.ListType.MY_DOWNLOADED_ARTICLES ){
            tabTitles[0]= getString(R.string.all)+"  ("+eventModel.getCount()+")";


        }else if (eventModel.getListType() == ArticleListFragments.ListType.MY_EXIST_ARTICLES ){
            tabTitles[1]= getString(R.string.mobile_set)+"  ("+eventModel.getCount()+")";

        }

        ((ActivityCallback) getContext()).runOnUiThread(()-> setupTabLayoutMediator());

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes back through the activity; true is returned for every item, so
        // every selection counts as handled here.
        if (item.getItemId() == android.R.id.home){
            getActivity().onBackPressed();

        }

        return true;}
}
