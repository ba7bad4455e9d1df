/*
 * Lists a magazine's issues in a RecyclerView grouped under sticky headers by publish year,
 * scrolling vertically in portrait and horizontally otherwise. setupRecyclerView, called from
 * onCreateView after binding, wires the adapter, layout manager, header decoration and touch
 * handlers, then starts LoadIssuesTask, which fetches issues off the main thread and appends them
 * to the adapter. An adapter observer invalidates the decoration's headers on each full change so
 * they match the new list. Tapping a row logs the issue and opens its articles, and onDestroy
 * cancels the load task if it is still running.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.valrito.noormags.R;

import unnamed.Analytics;
import unnamed.Base64Utils;
import unnamed.FacetItemTouchListener;
import unnamed.Issue;
import unnamed.MagazineInfo2;
import unnamed.MagazineRepository;
import unnamed.Navigator;
import unnamed.StickyHeaderAdapter;
import unnamed.StickyHeaderClickHandler;
import unnamed.StickyHeaderDecoration;

public class IssuesFragment extends Fragment {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    /**
     * Shared by setupRecyclerView, the load task and the click handler.
     */
    public IssueAdapter adapter;
    public MagazineInfo2 magazine;
    /**
     * Kept so onDestroy can cancel it.
     */
    public LoadIssuesTask loadTask;

    public static IssuesFragment newInstance(MagazineInfo2 magazineInfo) {
        IssuesFragment fragment = new IssuesFragment();
        Bundle args = new Bundle();
        args.putString("magazine", MagazineInfo2.toJson(magazineInfo));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed once here; the load task later reads its id and the click handler its title.
        magazine = MagazineInfo2.fromJson(getArguments().getString("magazine"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issues, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled; a pending or finished one is left alone. Passing true
        // allows the background thread to be interrupted.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

    public final void setupRecyclerView() {
        adapter = new IssueAdapter();
        recyclerView.setAdapter(adapter);
        // For example, portrait maps to VERTICAL, while landscape or any other value maps to
        // HORIZONTAL.
        int orientation = getLayoutOrientation(getResources()
                .getConfiguration().orientation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        recyclerView.setLayoutManager(layoutManager);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        // The click handler takes the same decoration instance that draws the headers.
        StickyHeaderClickHandler handler = new StickyHeaderClickHandler(recyclerView, decoration);
        recyclerView.addOnItemTouchListener(handler);
        recyclerView.addOnItemTouchListener(new FacetItemTouchListener(getContext(), (view, position) -> onIssueClick(view, position)));
        // Only onChanged is overridden, and addItems triggers it through notifyDataSetChanged;
        // range-based notifications would not invalidate the headers.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        loadTask = new LoadIssuesTask();
        loadTask.execute();
    }

    public final int getLayoutOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return LinearLayoutManager.VERTICAL;
            default:
                return LinearLayoutManager.HORIZONTAL;
        }
    }

    /**
     * The position comes from the touch listener and selects the same item for both the analytics
     * call and the navigation.
     */
    private void onIssueClick(View view, int position) {
        Analytics.trackIssueClick(magazine.getTitle(), adapter.getItem(position));
        Navigator.openIssueArticles(getContext(), adapter.getItem(position));
    }

    /**
     * Holds issues in an append-only list; nothing here removes items.
     */
    public abstract class BaseIssueAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public ArrayList<Issue> items;

        public BaseIssueAdapter() {
            items = new ArrayList<>();
            // Stable ids are taken from each issue's hashCode in getItemId.
            setHasStableIds(true);
        }

        /**
         * A null collection is ignored; otherwise all items are appended, duplicates included,
         * followed by a full change notification.
         */
        public void addItems(Collection<? extends Issue> collection) {
            if (collection == null)
                return;
            items.addAll(collection);
            notifyDataSetChanged();
        }

        public Issue getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).hashCode();
        }

    }

    public class IssueAdapter extends BaseIssueAdapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_issue_row, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position).getTitle());
        }

        /**
         * The header id is the year of the publish date, so items from the same year get the same
         * header id.
         */
        @Override
        public long getHeaderId(int position) {
            return getItem(position).getDatePublish().getYear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_issue_header_row, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The header text is the formatted publish date of the item at the given position.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            ((TextView) viewholder.itemView).setText(Base64Utils.formatDate(getItem(position).getDatePublish()));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadIssuesTask extends AsyncTask<Void, Void, List<Issue>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<Issue> doInBackground(Void... params) {
            // Runs off the main thread and needs magazine to have been parsed in onCreate.
            return MagazineRepository.getInstance().fetchIssues(magazine.getId()).getData();
        }

        @Override
        public void onPostExecute(List<Issue> issues) {
            super.onPostExecute(issues);
            // A null result is ignored by addItems, leaving the list unchanged; otherwise addItems
            // has already notified the adapter, which fires the header-invalidating observer.
            adapter.addItems(issues);
            adapter.notifyDataSetChanged();
        }


    }

}
