/*
 * Shows three favorites pages in a ViewPager2 with matching tabs: creators, magazines and
 * articles. Each page is a list fragment built for the favorites type. onCreateView inflates the
 * layout and binds the pager and tab strip. onActivityCreated then installs the adapter and
 * attaches a TabLayoutMediator that names each tab from its position.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;

import unnamed.AlertType;
import unnamed.ArticleListFragments;
import unnamed.CreatorAlertFragmentFactory;
import unnamed.MagazineAlertFragmentFactory;

public class FragmentFavorites extends Fragment {

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.tab_strip)
    public TabLayout tabLayout;

    public static FragmentFavorites newInstance() {
        return new FragmentFavorites();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pages belong to this fragment, with its child fragment manager and lifecycle.
        viewPager.setAdapter(new FavoritesPagerAdapter(this));
        // attach links the tabs to the pages. Each tab's title is picked by position from an array
        // whose order must match the fragments list: tab 0 is creators, 1 is magazines and 2 is
        // articles.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {

                    String[] titles = {getContext().getResources().getString(R.string.creators),
                            getContext().getResources().getString(R.string.mags),
                            getContext().getResources().getString(R.string.articles)};


                    tab.setText(titles[position]);
                }).attach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters set on the root in XML are not applied.
        View rootView = inflater.inflate(R.layout.fragment_favorites, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    /**
     * Builds its three pages once, in constructor order, and returns those same instances by
     * position.
     */
    public class FavoritesPagerAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;


        public FavoritesPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
            fragments = new ArrayList<>(3);
            fragments.add(CreatorAlertFragmentFactory.newInstance(AlertType.FAVORITE));
            fragments.add(MagazineAlertFragmentFactory.newInstance(AlertType.FAVORITE));
            fragments.add(ArticleListFragments.newInstance(ArticleListFragments.ListType.FAVORITE));
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position runs from 0 to getItemCount() - 1, which is 0 to 2 here.
            return fragments.get(position);
        }
    }
}
