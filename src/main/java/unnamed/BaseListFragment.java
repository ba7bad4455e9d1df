/*
 * Drives a paged list: loadNextPage runs loadItems for currentPage + 1 on a shared background pool
 * and posts the result to the main thread, where onPageLoaded appends it or shows the error view.
 * The scroll listener, the retry button and onActivityCreated all call loadNextPage, whose loading
 * and lastPageLoaded flags allow only one page in flight and stop paging after the end. The
 * generation counter ties each request to the list it was made for, so reload and onDestroy make
 * late answers harmless. View fields exist only after onCreateView, so the toolbar, header and
 * column methods need it to have run first.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.valrito.noormags.R;

/**
 * A paged list of T in a grid of spanCount columns (1 gives a plain list). Pages are loaded in the
 * background through loadItems(page, PAGE_SIZE), starting at page 1, and the next page is asked for
 * when the list is scrolled near its end. A null page stops paging (on page 1 it shows the error
 * with a retry button); a page shorter than PAGE_SIZE is the last one. Rows come from
 * getItemViewFactory() and are bound with ItemView.bind(item, position). Above the list are an
 * optional toolbar and an optional header.
 */
public abstract class BaseListFragment<T> extends Fragment {
    /**
     * Rows asked for per page; a page with fewer rows than this is taken as the last, e.g. a page
     * of 13 rows stops paging.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * One cached pool shared by every list fragment, so idle threads are reused and several
     * fragments can load at the same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public String screenName = "";
    /**
     * Read from the search_phrase argument in onCreate and handed to every row the factory builds;
     * stays null when no argument is given.
     */
    public String searchPhrase;

    public View contentView;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ListAdapter adapter;
    public FrameLayout toolbarContainer;
    public FrameLayout headerContainer;
    public View toolbarView;
    public View headerView;
    public ProgressBar progressBar;
    public View errorView;
    public TextView txtError;
    public Button btnRetry;
    public Button btnReport;

    /**
     * Columns of the grid; it also widens the scroll-ahead margin. Set it before onCreateView or
     * through setSpanCount.
     */
    public int spanCount = 1;
    /**
     * Last page that arrived; 0 means none yet, so the next request is page 1.
     */
    public int currentPage = 0;
    /**
     * True while a page is in flight; loadNextPage refuses further requests until onPageLoaded
     * clears it.
     */
    public boolean loading = false;
    /**
     * Set by a short page or a failed later page; it stops loadNextPage and hides the retry
     * button.
     */
    public boolean lastPageLoaded = false;
    /**
     * Raised by every reset, so a page that arrives for an older list is dropped.
     */
    public int generation = 0;
    /**
     * Results are posted through this so the adapter and views are touched only on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads one page (from 1) in the background; null means failure. Subclasses override this
     * or loadData, which callers also spell it as.
     */
    public List<T> loadItems(int pageIndex, int pageSize) {
        return loadData(pageIndex, pageSize);
    }

    /**
     * The default gives null, which onPageLoaded treats as a failure, so a subclass overriding
     * neither loader sees the error on page 1.
     */
    public List<T> loadData(int pageIndex, int pageSize) {
        return null;
    }

    /**
     * Builds the rows; subclasses override this or getItemFactory.
     */
    public ItemViewFactory getItemViewFactory() {
        return getItemFactory();
    }

    /**
     * Returns null unless overridden; onCreateViewHolder calls the factory, so one of the two
     * factory methods must be overridden before rows can appear.
     */
    public ItemViewFactory getItemFactory() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments may be absent, which leaves searchPhrase null.
        if (getArguments() != null)
            searchPhrase = getArguments().getString("search_phrase");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_base_list, container, false);
        toolbarContainer = contentView.findViewById(R.id.toolbar_container);
        headerContainer = contentView.findViewById(R.id.header_container);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        progressBar = contentView.findViewById(R.id.progress_loading);
        errorView = contentView.findViewById(R.id.layout_retry);
        txtError = contentView.findViewById(R.id.txt_message);
        btnRetry = contentView.findViewById(R.id.btn_retry);
        btnReport = contentView.findViewById(R.id.btn_report);

        // Built from spanCount when the view is made, so a column count set earlier takes effect
        // here.
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter outlives the view, so a recreated view shows the same rows again instead of
        // reloading them.
        if (adapter == null)
            adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Loads ahead once the last visible row is within two grid rows of the end: with 2
                // columns and 40 items, position 35 or later triggers it. Repeated calls while a
                // page is loading are ignored by loadNextPage.
                int last = layoutManager.findLastVisibleItemPosition();
                if (last >= adapter.getItemCount() - 1 - spanCount * 2)
                    loadNextPage();
            }
        });
        // With no custom listener, retry asks for the page after currentPage, which is the page
        // that failed, because currentPage only advances on success.
        btnRetry.setOnClickListener(v -> {
            View.OnClickListener listener = getRetryClickListener();
            if (listener != null)
                listener.onClick(v);
            else
                loadNextPage();
        });
        btnReport.setOnClickListener(v -> FeedbackLauncher.launchFeedback(getActivity()));
        // Puts the spinner in step with loading, which may still be true for a page requested
        // under an earlier view, and hides the error view.
        showState();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a first showing starts loading; a kept adapter that has rows, or a finished list,
        // is left as it is.
        if (adapter.getItemCount() == 0 && !lastPageLoaded)
            loadNextPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    public void onDestroy() {
        // Raising generation makes onPageLoaded drop any page still loading for this fragment.
        generation++;
        super.onDestroy();
    }

    /**
     * Listener for taps on the toolbar set with setToolbarLayout; none by default.
     */
    public View.OnClickListener getToolbarClickListener() {
        return null;
    }

    /**
     * What the error view's button does; null (the default) loads the failed page again.
     */
    public View.OnClickListener getRetryClickListener() {
        return getRetryListener();
    }

    public View.OnClickListener getRetryListener() {
        return null;
    }

    /**
     * Listener for taps on the header set with setHeaderLayout; none by default.
     */
    public View.OnClickListener getHeaderClickListener() {
        return null;
    }

    /**
     * Called once the list is shown; subclasses log screenName here.
     */
    public void trackScreen() {
        logScreen();
    }

    public void logScreen() {
        logScreenView();
    }

    public void logScreenView() {
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the adapter's own list, not a copy, so any change to it needs a matching adapter
     * notification.
     */
    public List<T> getItems() {
        return adapter.items;
    }

    /**
     * Replaces any earlier toolbar view, attaches getToolbarClickListener when it is non-null and
     * shows the container.
     */
    public void setToolbarLayout(int layoutId) {
        toolbarContainer.removeAllViews();
        toolbarView = LayoutInflater.from(getContext()).inflate(layoutId, toolbarContainer, false);
        toolbarContainer.addView(toolbarView);
        View.OnClickListener listener = getToolbarClickListener();
        if (listener != null)
            toolbarView.setOnClickListener(listener);
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    public void setToolbarHidden(boolean hidden) {
        toolbarContainer.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Works like setToolbarLayout but for the header, using getHeaderClickListener.
     */
    public void setHeaderLayout(int layoutId) {
        headerContainer.removeAllViews();
        headerView = LayoutInflater.from(getContext()).inflate(layoutId, headerContainer, false);
        headerContainer.addView(headerView);
        View.OnClickListener listener = getHeaderClickListener();
        if (listener != null)
            headerView.setOnClickListener(listener);
        headerContainer.setVisibility(View.VISIBLE);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderVisible(boolean visible) {
        headerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a color resource id and resolves it against the fragment's context, so the fragment
     * must be attached.
     */
    public void setHeaderBackground(int colorRes) {
        headerContainer.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Sets the number of columns. When it changes, the rows already shown are built again by the
     * item view factory, so a new row kind shows at once.
     */
    public void setSpanCount(int count) {
        // Zero or negative counts become 1.
        count = Math.max(count, 1);
        boolean changed = count != spanCount;
        spanCount = count;
        if (layoutManager != null && changed) {
            layoutManager.setSpanCount(count);
            // Setting the same adapter again drops the bound rows, and clearing the pool stops old
            // holders from being reused, so every row is built anew by the factory.
            recyclerView.setAdapter(adapter);
            recyclerView.getRecycledViewPool().clear();
        }
    }

    public void setColumnCount(int count) {
        setSpanCount(count);
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Empties the list and loads it again from page 1.
     */
    public void reload() {
        // Bumping generation first discards any page still in flight for the old list, and
        // clearing loading lets the new page 1 request start at once.
        generation++;
        loading = false;
        lastPageLoaded = false;
        currentPage = 0;
        adapter.clear();
        loadNextPage();
    }

    public void loadNextPage() {
        // Does nothing while a page is in flight, after the last page, or before onCreateView.
        if (loading || lastPageLoaded || contentView == null)
            return;
        loading = true;
        // The page and generation are captured now, so the answer is matched to this request even
        // if the fields change in the meantime.
        final int page = currentPage + 1;
        final int gen = generation;
        showState();
        EXECUTOR.execute(() -> {
            List<T> result;
            // A loader that throws counts as a failed page, the same as one that returns null.
            try {
                result = loadItems(page, PAGE_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            final List<T> items = result;
            mainHandler.post(() -> onPageLoaded(gen, page, items));
        });
    }

    private void onPageLoaded(int gen, int page, List<T> items) {
        // Drops answers meant for an older generation or for a fragment that is no longer attached
        // or has no view.
        if (gen != generation || !isAdded() || contentView == null)
            return;
        loading = false;
        if (items == null) {
            // A failed first page can be retried; a null later page ends the list.
            if (page > 1)
                lastPageLoaded = true;
            showState();
            // Only a failed first page shows the error; a failed later page just ends the list
            // quietly, and the rows already loaded stay.
            if (page == 1)
                showError(getString(R.string.operation_failed));
            return;
        }
        // currentPage moves forward only on success, so a retry asks for the same page again.
        currentPage = page;
        if (items.size() < PAGE_SIZE)
            lastPageLoaded = true;
        adapter.addItems(items);
        showState();
        // An empty first page shows the no-result message; lastPageLoaded is already true then (0
        // < 20), so no retry button is offered.
        if (adapter.getItemCount() == 0)
            showError(getString(R.string.error_no_result));
    }

    private void showState() {
        // Also hides any error, so starting a load or receiving rows clears a message that was
        // shown.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showError(String message) {
        txtError.setText(message);
        // Retry is offered only while more pages could still load.
        btnRetry.setVisibility(lastPageLoaded ? View.GONE : View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the loaded rows in arrival order; each page is appended after the last.
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<T> items = new ArrayList<>();

        public void addItems(List<T> newItems) {
            int start = items.size();
            items.addAll(newItems);
            // Only the new range is announced, so rows already on screen stay bound.
            notifyItemRangeInserted(start, newItems.size());
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builds one new row per holder and passes the search phrase along; viewType is not
            // used, so every row comes from the same factory.
            ItemView view = getItemViewFactory().createItemView(searchPhrase);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Each row is cast to ItemView of T and given its index along with the item.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemView<T>) holder.itemView).bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
