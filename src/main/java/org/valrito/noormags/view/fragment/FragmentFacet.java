/*
 * Restores a FacetFilters object from its fragment arguments and shows its values in a
 * RecyclerView. newInstance serializes the filters to JSON with Gson, and onCreate reads them
 * back. onCreateView binds the views, shows or hides the clear button and builds the adapter.
 * onActivityCreated then flattens the facet groups into one list for that adapter, so the adapter
 * must already exist by then. Rows and sticky headers come from the same adapter, and the clear
 * button posts a FacetClearEvent on the EventBus.
 */
package org.valrito.noormags.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.valrito.noormags.R;

import unnamed.FacetClearEvent;
import unnamed.FacetFilters;
import unnamed.FacetItem;
import unnamed.FacetItemTouchListener;
import unnamed.FilterChangeEvent;
import unnamed.StickyHeaderAdapter;
import unnamed.StickyHeaderClickHandler;
import unnamed.StickyHeaderDecoration;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Lists facet values grouped under sticky headers, one per facet type. Tapping a value posts an
 * ADD FilterChangeEvent on the EventBus.
 */
public class FragmentFacet extends Fragment {


    @BindView(R.id.recyclerview_facet)
    public RecyclerView recyclerViewFacet;

    @BindView(R.id.btn_clear_filter)
    public Button btnClearFilter;
    /**
     * Whether the clear-filter button is shown. It is restored from the arguments in onCreate and
     * applied in onCreateView.
     */
    public boolean showRemoveButton;

    /**
     * Filters decoded from the arguments. It is null when the JSON is absent, and then no rows are
     * shown.
     */
    public FacetFilters facet;

    /**
     * Created in setupRecyclerView and filled in onActivityCreated, so it is null until
     * onCreateView has run.
     */
    public FacetListAdapter adapter;

    private void onFacetItemClick(View view, int position) {
        // The position comes from the item touch listener and indexes the adapter's list, so the
        // posted event carries the facet value drawn at that row.
        EventBus.getDefault().post(new FilterChangeEvent(adapter.getItem(position), FilterChangeEvent.FilterAction.ADD));
    }

    /**
     * The filters travel as a JSON string in the arguments, so a fragment recreated by the system
     * decodes the same filters in onCreate. The keys "facet" and "show_remove_button" must match
     * the ones read there.
     */
    public static FragmentFacet newInstance(FacetFilters facets, boolean showRemoveButton) {
        Bundle args = new Bundle();
        String facetJson = new Gson().toJson(facets);
        args.putString("facet", facetJson);
        args.putBoolean("show_remove_button", showRemoveButton);

        FragmentFacet fragment = new FragmentFacet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends items in source order, skipping those whose label is null or blank. A null
     * source list adds nothing.
     */
    public final void addLabeledFacets(List<FacetItem> listItems, List<FacetItem> sourceList) {
        if (sourceList == null)
            return;

        for (FacetItem item : sourceList) {
            if (item.getLabel() == null || StringUtils.isBlank(item.getLabel()))
                continue;

            listItems.add(item);
        }
    }

    public final void setupRecyclerView() {
        // Sets a fresh adapter, a vertical list layout, sticky header drawing and two touch
        // listeners on the list.
        adapter = new FacetListAdapter();
        recyclerViewFacet.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewFacet.setLayoutManager(layoutManager);

        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerViewFacet.addItemDecoration(decoration);

        // Add touch listeners
        StickyHeaderClickHandler touchListener = new StickyHeaderClickHandler(recyclerViewFacet, decoration);
        // The header callback has an empty body, so a tap on a sticky header triggers no action
        // here.
        touchListener.setOnHeaderClickListener((itemView, position, headerId) -> {
        });
        // Added before the item listener, and RecyclerView offers each touch to item touch
        // listeners in the order they were added.
        recyclerViewFacet.addOnItemTouchListener(touchListener);

        FacetItemTouchListener itemClickListener =
                new FacetItemTouchListener(getContext(), (view, position) -> onFacetItemClick(view, position));
        recyclerViewFacet.addOnItemTouchListener(itemClickListener);

        // setItems ends with notifyDataSetChanged, which reaches onChanged here; the decoration's
        // headers are then invalidated to match the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no filters, the adapter keeps its empty list and no rows are shown.
        if (facet == null)
            return;

        List<FacetItem> listItems = new ArrayList<>();

        // The order of these calls is the on-screen order of the groups, with subject values first
        // and creators last.
        addLabeledFacets(listItems, facet.getSubjectFacet());
        addLabeledFacets(listItems, facet.getSciResFacet());
        addLabeledFacets(listItems, facet.getLangFacet());
        addLabeledFacets(listItems, facet.getMagazineFacet());
        addLabeledFacets(listItems, facet.getMagazineTypes());
        addLabeledFacets(listItems, facet.getKeys());
        addLabeledFacets(listItems, facet.getHasTxt());
        addLabeledFacets(listItems, facet.getCreators());


        // setItems appends, so running this path a second time would add every row again.
        adapter.setItems(listItems);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on arguments set by newInstance; a fragment created without them fails here.
        String facetJson = getArguments().getString("facet");
        facet = new Gson().fromJson(facetJson, FacetFilters.class);
        showRemoveButton = getArguments().getBoolean("show_remove_button");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_facet, container, false);
        ButterKnife.bind(this, rootView);
        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        btnClearFilter.setVisibility(showRemoveButton ? View.VISIBLE : View.GONE);
        btnClearFilter.setOnClickListener(v -> EventBus.getDefault().post(new FacetClearEvent()));
        setupRecyclerView();
        return rootView;
    }

    /**
     * Holds the facet list shared by rows and headers. Ids are stable and derived from each item's
     * hashCode.
     */
    public abstract class BaseFacetAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public List<FacetItem> items = new ArrayList<>();

        public BaseFacetAdapter() {
            setHasStableIds(true);
        }

        /**
         * Adds to the existing items rather than replacing them. A null collection is ignored and
         * triggers no refresh.
         */
        public void setItems(Collection<? extends FacetItem> items) {
            if (items == null)
                return;

            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public FacetItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Items with equal hashCodes get the same id, which RecyclerView with stable ids
            // treats as the same row.
            return getItem(position).hashCode();
        }
    }


    /**
     * Serves rows and sticky headers from one list. A header drawn for a position takes its title
     * from the item at that position.
     */
    public class FacetListAdapter extends BaseFacetAdapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_facet_item_view, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            // Headers reuse the row layout and are told apart by a grey background and a hidden
            // count.
            viewholder.itemView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.grey_800));
            TextView countView = (TextView) viewholder.itemView.findViewById(R.id.txt_facet_count);
            TextView titleView = (TextView) viewholder.itemView.findViewById(R.id.txt_facet_title);

            titleView.setText(getItem(position).getFacetTypeLabel());
            countView.setVisibility(View.GONE);
        }

        @Override
        public long getHeaderId(int position) {
            // Items whose getFacet values have the same hash get the same header id, so they fall
            // under one header.
            return Math.abs(getItem(position).getFacet().hashCode());
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are transparent, in contrast to the grey headers.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.transparent));

            TextView countView = (TextView) holder.itemView.findViewById(R.id.txt_facet_count);
            TextView titleView = (TextView) holder.itemView.findViewById(R.id.txt_facet_title);

            // The leading tab indents the value under its header.
            titleView.setText("\t" + getItem(position).getLabel());
            // Concatenating with an empty string turns the count into a CharSequence, so setText
            // shows the number itself.
            countView.setText(getItem(position).getCount() + "");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_facet_item_view, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass here and in
            // the header holder above.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }
    }
}
