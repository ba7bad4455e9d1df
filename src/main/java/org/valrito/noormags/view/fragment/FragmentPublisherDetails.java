/*
 * Shows one publisher: a header with its details and logo, above a two-tab pager holding the
 * publisher's magazines and its information. The publisher travels as JSON in the fragment
 * arguments, is parsed in onCreate, then used by setupViews and by the tab adapter, which builds
 * both child fragments up front. setupViews runs from onActivityCreated, after onCreateView has
 * bound the views, and it needs publisher to be non-null.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PublisherDetailsHeaderView;

import unnamed.Analytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MagListConfig;
import unnamed.Publisher;
import com.google.android.material.tabs.TabLayoutMediator;

public class FragmentPublisherDetails extends Fragment {

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.tab_strip)
    public TabLayout tabLayout;
    @BindView(R.id.header)
    public PublisherDetailsHeaderView header;

    /**
     * Parsed from the arguments in onCreate; when it comes back null, the view analytics call is
     * skipped.
     */
    public Publisher publisher;


    /**
     * The publisher is stored as a JSON string in the arguments Bundle, so it is available again
     * when the framework re-creates the fragment.
     */
    public static FragmentPublisherDetails newInstance(Publisher publisher) {
        Bundle args = new Bundle();
        args.putString("publisher", Publisher.toJson(publisher));
        FragmentPublisherDetails fragment = new FragmentPublisherDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publisher = Publisher.fromJson(getArguments().getString("publisher"));
        if (publisher != null) {
            Analytics.trackPublisherView(publisher);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout attributes from the XML are not applied at
        // inflation.
        View view = inflater.inflate(R.layout.fragment_publisher_details, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    public final void setupViews() {
        header.setPublisher(publisher);
        // The logo address is built from the publisher's three-character code and loaded
        // asynchronously into the header image view.
        String url = String.format("https://www.periodicals.example/view/entityimage/publisher/%s.gif", publisher.getThreeChar());
        ImageLoader.getInstance().displayImage(url, header.getPubImageView());

        // The title order must match the adapter's fragment list: index 0 is the magazines tab and
        // index 1 the information tab.
        String[] titles = new String[]{getContext().getResources().getString(R.string.mags),
                getContext().getResources().getString(R.string.information)};
        viewPager.setAdapter(new PublisherTabsAdapter(getActivity()));
        // attach() links the tabs to the pager pages; onConfigureTab is called once per position,
        // so titles needs as many entries as getItemCount returns (2).
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
    }


    /**
     * Both pages are built in the constructor, and createFragment returns those same instances by
     * position.
     */
    public class PublisherTabsAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;

        public PublisherTabsAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            fragments = new ArrayList<>(2);
            // The magazine list is configured with a one-element list holding only this publisher.
            MagListConfig config = new MagListConfig();
            List<Publisher> publisherList = new ArrayList<>();
            publisherList.add(publisher);
            config.setPublishers(publisherList);
            fragments.add(FragmentMagList.newInstance(config, false));
            fragments.add(FragmentPublisherInfo.newInstance(publisher));
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

    }

}
