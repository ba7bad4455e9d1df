/*
 * Shows two alert lists as swipeable tabs, creators first and magazines second. onCreateView
 * inflates the layout and binds the pager and tab strip. Later, onActivityCreated sets the pager
 * adapter, attaches a TabLayoutMediator that labels each tab from a title array in the same order
 * as the pages, and opens the magazines tab. AlertsPagerAdapter builds both child fragments once,
 * with the ALERT type, and returns them by index.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import unnamed.CreatorAlertFragmentFactory;
import unnamed.MagazineAlertFragmentFactory;

public class FragmentAlerts extends Fragment {
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.tab_strip)
    public TabLayout tabLayout;

    public static FragmentAlerts newInstance() {
        return new FragmentAlerts();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Titles are indexed by page position, so their order must match the fragments list in
        // AlertsPagerAdapter.
        final String[] tabTitles = new String[] {
                getContext().getResources().getString(R.string.creators),
                getContext().getResources().getString(R.string.mags)
        };
        // Passing this fragment makes the pages its child fragments, tied to its lifecycle.
        viewPager.setAdapter(new FragmentAlerts.AlertsPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();
        // Index 1 is the magazines page, so the screen opens there rather than on creators.
        viewPager.setCurrentItem(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own root layout params are not resolved against any
        // parent.
        View view = inflater.inflate(R.layout.fragment_alerts, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class AlertsPagerAdapter extends FragmentStateAdapter {
        /**
         * Filled once in the constructor, so createFragment hands back the same instance for a
         * position rather than a new one.
         */
        public List<Fragment> fragments;

        public AlertsPagerAdapter(Fragment fragment) {
            super(fragment);
            fragments = new ArrayList<>(2);
            fragments.add(CreatorAlertFragmentFactory.newInstance(AlertType.ALERT));
            fragments.add(MagazineAlertFragmentFactory.newInstance(AlertType.ALERT));
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Always 2, matching the two tab titles.
            return fragments.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
