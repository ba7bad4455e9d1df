/*
 * Shows the congress issues of one magazine as a list in which each row is a LinearLayout holding
 * one clickable label per tome, grouped under sticky headers. newInstance stores the magazine as
 * JSON in the arguments, and onCreate parses it back into the magazine field before any view
 * exists. onCreateView inflates and binds the layout, then setupRecyclerView wires the adapter,
 * layout manager and header decoration and starts LoadIssuesTask. The task fetches the issues off
 * the main thread and appends them to the adapter, whose change notification clears the
 * decoration's cached headers. Tapping a tome logs the click and opens that tome's articles, and
 * onDestroy cancels a task that is still running.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorTextView;

import unnamed.Analytics;
import unnamed.DateUtils;
import unnamed.Issue;
import unnamed.MagazineInfo2;
import unnamed.MagazineRepository;
import unnamed.Navigator;
import unnamed.StickyHeaderAdapter;
import unnamed.StickyHeaderClickHandler;
import unnamed.StickyHeaderDecoration;

 public class CongressIssuesFragment extends Fragment {
    /**
     * Argument key written by newInstance and read by onCreate; both sides must use the same key.
     */
    private static final String ARG_MAGAZINE = "magazine";
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    /**
     * Set in onCreate, so it is available before the task, header ids or click handlers read it.
     */
    public MagazineInfo2 magazine;
    public IssueAdapter issueAdapter;
    /**
     * Kept only so onDestroy can cancel it; each setupRecyclerView call replaces it with a new
     * task.
     */
    public LoadIssuesTask loadTask;

    /**
     * The magazine travels as a JSON string in the arguments Bundle, which Android restores when
     * it recreates the fragment.
     */
    public static CongressIssuesFragment newInstance(MagazineInfo2 magazine) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MAGAZINE, MagazineInfo2.toJson(magazine));
        CongressIssuesFragment fragment = new CongressIssuesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter must exist before the decoration that reads headers from it, and the task starts
     * last so its data arrives after the observer is registered.
     */
    public final void setupRecyclerView() {
        issueAdapter = new IssueAdapter();
        recyclerView.setAdapter(issueAdapter);
        int orientation = toLayoutOrientation(getResources().getConfiguration().orientation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        recyclerView.setLayoutManager(layoutManager);

        StickyHeaderDecoration decorator = new StickyHeaderDecoration(issueAdapter);
        recyclerView.addItemDecoration(decorator);

        // The instance is not stored; whatever it does is set up by its constructor.
        new StickyHeaderClickHandler(recyclerView, decorator);
        // Cached headers are stale once the adapter data changes
        issueAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decorator.invalidateHeaders();
            }
        });

        loadTask = new LoadIssuesTask();
        loadTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magazine = MagazineInfo2.fromJson(getArguments().getString(ARG_MAGAZINE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issues, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a RUNNING task is cancelled; with cancel(true) AsyncTask skips onPostExecute, so a
        // destroyed fragment's adapter is not fed.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Portrait gives a vertical list; landscape or undefined, for example, gives a horizontal one.
     */
    public final int toLayoutOrientation(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL;
    }

    /**
     * Supplies both the tome rows and the sticky headers; issues with equal getHeaderId values
     * share one header.
     */
    public class IssueAdapter extends BaseIssueAdapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // The row layout's root must be a LinearLayout, because onBindViewHolder casts
            // itemView to one.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_issue_row_congress, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the view.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        @SuppressLint("UseCompatLoadingForDrawables")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            LinearLayout layout=(LinearLayout)holder.itemView;
            // A recycled row drops the tomes of the issue it showed before.
            layout.removeAllViews();

            // Both labels are read once per bind rather than once per tome.
            String strVolume =requireActivity().getString(R.string.volume);
            String strCover =requireActivity().getString(R.string.cover);
            // An issue with null or empty collections leaves the row with no labels.
            if (getItem(position).getCollections()!=null&&getItem(position).getCollections().size()>0) {
                for (Issue.IssueCollection collection : getItem(position).getCollections()) {
                    // One label per tome across every collection: collection 2 with tomes 1 and 3
                    // gives two labels, the cover string plus 2, then " - ", then the volume
                    // string plus 1 or 3.
                    for (Issue.IssueCollection.CollectionTome tome : collection.getTomes()) {
                        TextView button = new NoorTextView(requireContext());
                        button.setTextColor(requireActivity().getResources().getColor(R.color.info_value));
                        button.setBackground(requireActivity().getResources().getDrawable(R.drawable.selector_list_item));
                        // The float overload of setTextSize is in sp, while the padding values are
                        // raw pixels.
                        button.setTextSize(13);
                        button.setPadding(15, 15, 15, 15);
                        button.setClickable(true);
                        button.setText(strCover + collection.getCollectionNumber() + " - " + strVolume +tome.getTomeNumber() );
                        // The listener captures the bind-time position and tome, and looks the
                        // issue up in the adapter only when tapped.
                        button.setOnClickListener(v -> {
                            Analytics.logIssueClick(magazine.getTitle(), issueAdapter.getItem(position));
                            Navigator.openIssueArticlesWithTome(getContext(), issueAdapter.getItem(position), tome.getCollectionTomeId(), true);

                        });
                       layout.addView(button);
                    }

                }
            }


        }

        /**
         * The header layout's root must be a TextView, because onBindHeaderViewHolder casts
         * itemView to one.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_issue_header_row, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }


        /**
         * The header shows "from-to" using the dates of the single issue at headerPosition,
         * formatted by DateUtils.DateFormatter.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int headerPosition) {
            ((TextView) headerViewHolder.itemView).setText(DateUtils.DateFormatter.format(getItem(headerPosition).getFromDate()).concat("-").concat(DateUtils.DateFormatter.format(getItem(headerPosition).getToDate())));
        }

        /**
         * For a magazine whose type id is not 2, issues are grouped by the year of their publish
         * date; type 2 returns 1 for every issue, so the whole list sits under one header.
         */
        @Override
        public long getHeaderId(int position) {


            if (magazine.getTypeId()!=2)
                return getItem(position).getDatePublish().getYear();
            else
                return 1;
        }


    }

    /**
     * As an inner class the task holds the fragment, which lets it reach magazine and
     * issueAdapter; the lint warning about this is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadIssuesTask extends AsyncTask<Void, Void, List<Issue>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<Issue> doInBackground(Void... voids) {
            // Runs on a background thread; a null result reaches addItems, which ignores it.
            return MagazineRepository.getInstance().fetchCongressVolumes(magazine.getId()).getData();
        }

        @Override
        public void onPostExecute(List<Issue> issues) {
            super.onPostExecute(issues);
            issueAdapter.addItems(issues);
            issueAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Holds the issues in an append-only list and reports stable ids derived from each issue.
     */
    @SuppressLint("NotifyDataSetChanged")
    public abstract class BaseIssueAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public final ArrayList<Issue> items = new ArrayList<>();

        public BaseIssueAdapter() {
            // RecyclerView only allows this before observers are registered, hence the
            // constructor.
            setHasStableIds(true);
        }


        public void addItems(Collection<? extends Issue> items) {
            // A null collection changes nothing, while an empty one still triggers a full refresh.
            if (items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        public Issue getItem(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from Issue.hashCode, so two issues with the same hash get the same id.
            return getItem(position).hashCode();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }
}
