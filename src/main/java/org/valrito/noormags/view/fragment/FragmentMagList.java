/*
 * Shows a paged list of magazines selected by a MagListConfig read from the fragment arguments,
 * with a switch between a full-width list and a grid. Pages come from the magazine repository
 * through loadItems; for a search, the result is logged to analytics once and the page-one count
 * is posted on the event bus. The view mode lives in the shared StorageManager, so item creation,
 * the column layout and the toggle icon all read the same setting. Toggling must be followed by
 * the icon and layout refresh to keep the column count and spacing in step.
 */
package org.valrito.noormags.view.fragment;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.view.delegate.ItemViewMagazineGrid;
import org.valrito.noormags.view.delegate.ItemViewMagazineList;

import unnamed.Analytics;
import unnamed.BaseListFragment;
import unnamed.CountResult;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedbackLauncher;
import unnamed.ItemView;
import unnamed.ItemViewFactory;
import unnamed.MagListConfig;
import unnamed.MagazineInfo2;
import unnamed.MagazineRepository;
import unnamed.Navigator;
import unnamed.SpacingItemDecoration;
import unnamed.StorageManager;
import unnamed.StringUtils;
import unnamed.TopicItem;
import unnamed.GroupItem;
import unnamed.MagazineItem;
import unnamed.Response3;

public class FragmentMagList extends BaseListFragment<MagazineInfo2> implements View.OnClickListener {
    @BindView(R.id.btn_filter_mag)
    public Button btnFilter;

    @BindView(R.id.btn_view_mode)
    public ImageButton btnViewMode;

    @BindView(R.id.txt_subject_title)
    public TextView txtSubjectTitle;

    /**
     * Decoded from the "mag_list_config" argument; stays null when the fragment has no arguments.
     */
    public MagListConfig listConfig;

    public boolean hideToolbar = false;
    /**
     * Set after the first non-null page for a search phrase, so the search result is logged to
     * analytics only once per fragment instance.
     */
    public boolean countReported = false;

    public SpacingItemDecoration fullItemDecoration;
    public SpacingItemDecoration gridItemDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = "magazine list";

        if (getArguments() != null) {
            listConfig = MagListConfig.fromJson(getArguments().getString("mag_list_config"));
            hideToolbar = getArguments().getBoolean("hide_toolbar");
        }
        // Full mode pads items horizontally only, while grid mode pads all four sides. Both
        // objects are kept so updateGridLayout can remove them by identity.
        fullItemDecoration = new SpacingItemDecoration(
                NoormagsApp.getAppContext(),
                R.dimen.border_width_medium,
                0,
                R.dimen.border_width_medium,
                0);

        gridItemDecoration = new SpacingItemDecoration(
                NoormagsApp.getAppContext(),
                R.dimen.book_grid_item_horizontal_spacing,
                R.dimen.book_grid_item_vertical_spacing,
                R.dimen.book_grid_item_horizontal_spacing,
                R.dimen.book_grid_item_vertical_spacing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Applies the column count and spacing for the stored view mode; it does nothing if the
        // base class has not yet created recyclerView.
        updateGridLayout();
        setToolbarLayout(R.layout.layout_mag_toolbar);
        ButterKnife.bind(this, getContentView());
        setToolbarHidden(hideToolbar);
        btnFilter.setOnClickListener(this);
        btnViewMode.setOnClickListener(this);
        updateViewModeIcon();

        // The title comes from the first topic, else the first group, else the first magazine in
        // the config; with none of them set, the text is left unchanged.
        if (listConfig.getTopics().size() > 0)
            txtSubjectTitle.setText(((TopicItem) listConfig.getTopics().get(0)).toString());
        else if (listConfig.getGroups().size() > 0)
            txtSubjectTitle.setText(((GroupItem) listConfig.getGroups().get(0)).getTitle());
        else if (listConfig.getMagazines().size() > 0)
            txtSubjectTitle.setText(((MagazineItem) listConfig.getMagazines().get(0)).toString());

        return contentView;
    }

    @Override
    public List<MagazineInfo2> loadItems(int pageIndex, int pageSize) {
        // When explicit ids or a publisher are set, only page 1 is fetched, and every later page returns null.
        if ((listConfig.getIds().size() > 0 || listConfig.getPublishers().size() > 0) && pageIndex != 1)
            return null;
        Response3<List<MagazineInfo2>> response = MagazineRepository.getInstance().fetchByFilter(listConfig, pageIndex, pageSize);
        List<MagazineInfo2> items = response != null ? response.getData() : null;
        // Logs 1 when the first loaded page has any results and 0 when it is empty; a null list is
        // not logged and leaves the flag unset for a later page.
        if (!countReported && StringUtils.isNotEmpty(listConfig.getSearchPhrase()) && items != null) {
            Analytics.logSearchResult(listConfig.getSearchPhrase(), items.size() > 0 ? 1L : 0L);
            countReported = true;
        }
        // Subscribers get the page-one size of a search, or 0 when the list is null; later pages
        // post nothing.
        if (StringUtils.isNotEmpty(listConfig.getSearchPhrase()) && pageIndex == 1) {
            EventBus.getDefault().post((CountResult) () -> items == null ? 0 : items.size());
        }
        return items;
    }

    @Override
    public View.OnClickListener getToolbarClickListener() {
        // A toolbar click opens the feedback screen, whichever view was clicked.
        return view -> openMenu(view);
    }

    @Override
    public ItemViewFactory getItemViewFactory() {
        return searchPhrase -> createItemView(searchPhrase);
    }

    private void openMenu(View view) {
        FeedbackLauncher.launchFeedback(getActivity());
    }

    /**
     * Picks the list or grid item view from the view mode stored at the time of the call and
     * routes its item clicks to onMagazineClick.
     */
    private ItemView createItemView(String searchPhrase) {
        ItemView itemView;
        if (StorageManager.getInstance().getViewMode() == StorageManager.ViewMode.FULL) {
            itemView = new ItemViewMagazineList(getContext());
        } else {
            itemView = new ItemViewMagazineGrid(getContext());
        }

        itemView.setOnItemClickListener((ItemView.OnItemClickListener<MagazineInfo2>) (item, view, position) -> {
            onMagazineClick(item, view, position);
        });

        itemView.setSearchPhrase(searchPhrase);

        return itemView;
    }

    private void onMagazineClick(MagazineInfo2 magazine, View view, int position) {
        Analytics.logMagazineOpen(magazine);

        Navigator.openMagazineWithTransition(getActivity(), magazine, view.findViewById(R.id.img_mag));
    }


    /**
     * The config travels as JSON under the key that onCreate reads, so the fragment works on the
     * copy decoded there.
     */
    public static FragmentMagList newInstance(MagListConfig config, boolean hideToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString("mag_list_config", MagListConfig.toJson(config));
        bundle.putString("search_phrase", config.getSearchPhrase());
        bundle.putBoolean("hide_toolbar", hideToolbar);
        FragmentMagList fragment = new FragmentMagList();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_view_mode) {
            toggleViewMode();
        } else if (viewId == R.id.btn_filter_mag) {
            setFilterSelected();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridLayout();
    }

    /**
     * Divides the display width in pixels by the width one item needs in the given mode. For
     * example, with a 1080 px screen, a 100 px cover, 2 px borders and 8 px grid spacing, FULL
     * gives 1080 / (ceil(280) + 4) = 3 columns and GRID gives 1080 / (100 + 16) = 9.
     */
    public final int computeColumnCount(StorageManager.ViewMode viewMode) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int columns;

        switch (viewMode) {
            case FULL:
                columns = width / ((int) Math.ceil(getResources().getDimensionPixelSize(R.dimen.book_cover_image_width) * 2.8f) + getResources().getDimensionPixelSize(R.dimen.border_width_medium) * 2);
                break;
            case GRID:
                columns = width / (getResources().getDimensionPixelSize(R.dimen.book_cover_image_width) + getResources().getDimensionPixelSize(R.dimen.book_grid_item_horizontal_spacing) * 2);
                break;
            default:
                columns = 1;
                break;
        }

        // On a screen narrower than one item the division yields 0, so at least one column is
        // returned.
        return Math.max(columns, 1);
    }

    public final void updateGridLayout() {
        if (recyclerView != null) {
            this.setSpanCount(computeColumnCount(StorageManager.getInstance().getViewMode()));

            // Both decorations are removed before one is added, so repeated calls, such as one
            // after each toggle, never leave two spacing decorations attached.
            recyclerView.removeItemDecoration(fullItemDecoration);
            recyclerView.removeItemDecoration(gridItemDecoration);

            switch (StorageManager.getInstance().getViewMode()) {
                case FULL:
                    recyclerView.addItemDecoration(fullItemDecoration);
                    break;
                case GRID:
                    recyclerView.addItemDecoration(gridItemDecoration);
                    break;
                default:
                    break;
            }
        }
    }

    public final void setFilterSelected() {
        btnFilter.setSelected(true);
    }

    /**
     * The stored mode flips first, so the icon, the layout and the analytics call all read the new
     * mode.
     */
    public final void toggleViewMode() {
        StorageManager.getInstance().toggleViewMode();
        updateViewModeIcon();
        updateGridLayout();
        Analytics.logViewMode(StorageManager.getInstance().getViewMode());
    }

    /**
     * The icon shows the other mode: the list icon while in grid mode, the module icon otherwise.
     */
    public final void updateViewModeIcon() {
        if (StorageManager.getInstance().getViewMode() == StorageManager.ViewMode.GRID)
            btnViewMode.setImageResource(R.drawable.ic_view_list_24dp);
        else
            btnViewMode.setImageResource(R.drawable.ic_view_module_24dp);
    }

    @Override
    public void trackScreen() {
        Analytics.logScreen(screenName);
    }

}
