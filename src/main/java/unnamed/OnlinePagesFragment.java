/*
 * Shows an article's pages in a vertical RecyclerView, one row per Page. onCreateView finds the
 * views and starts loadPages, which fetches on a new thread and posts the answer to onPagesLoaded
 * on the main thread. The pages list is shared: the adapter reads it, onPagesLoaded replaces its
 * contents and subclasses write into its items, while createRow is the hook a subclass overrides.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.valrito.noormags.R;
import org.valrito.noormags.view.delegate.ItemViewOnlinePictorial;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an article online: its pages (ArticlePage/GetArticlePages) as page images, each row
 * loading its own image. Arguments: "article" (JSON) and "page_index" (the page scrolled to).
 */
public class OnlinePagesFragment extends Fragment {
    public Article article;
    public int pageIndex;
    /**
     * A final reference filled in place, so the adapter and the subclass callbacks always see the
     * same list object.
     */
    public final List<Page> pages = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noItem;

    public static OnlinePagesFragment newInstance(Bundle bundle) {
        OnlinePagesFragment fragment = new OnlinePagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The row that shows one page; the online document shows page texts instead.
     */
    public ItemView<Page> createRow(Activity activity) {
        return new ItemViewOnlinePictorial(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        article = Article.fromJson(getArguments().getString("article"));
        // Defaults to 0, the first page, when the argument is missing.
        pageIndex = getArguments().getInt("page_index", 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        progressBar = view.findViewById(R.id.progress_bar);
        noItem = view.findViewById(R.id.no_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PageAdapter());
        // A tap on the message retries, so a failed load can be repeated.
        noItem.setOnClickListener(v -> loadPages());
        // Must follow the view lookups, since loadPages touches noItem and progressBar.
        loadPages();
        return view;
    }

    public final void loadPages() {
        noItem.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        final int articleId = article.getId();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response3<List<Page>> response = MagazineRepository.getInstance().fetchArticlePages(articleId);
            // The answer is posted back because views may only be touched on the main thread; the
            // worker thread is not stopped if the fragment goes away.
            main.post(() -> onPagesLoaded(response));
        }).start();
    }

    public final void onPagesLoaded(Response3<List<Page>> response) {
        // Drops an answer that arrives after the view was destroyed, for example when the reader
        // left while the fetch ran.
        if (getView() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // A null answer, a non-OK status and missing data all show the same connection failure
        // message.
        if (response == null || response.getStatus() != ResultStatus.OK || response.getData() == null) {
            noItem.setText(R.string.connection_fail);
            noItem.setVisibility(View.VISIBLE);
            return;
        }
        pages.clear();
        pages.addAll(response.getData());
        recyclerView.getAdapter().notifyDataSetChanged();
        if (pages.isEmpty()) {
            noItem.setText(R.string.error_no_result);
            noItem.setVisibility(View.VISIBLE);
        } else if (pageIndex > 0 && pageIndex < pages.size()) {
            recyclerView.scrollToPosition(pageIndex);
        }
    }

    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemView<Page> row = createRow(requireActivity());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the row
            // view does its own binding.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * The cast holds because every row comes from createRow, which returns an ItemView<Page>.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemView<Page>) holder.itemView).bind(pages.get(position), position);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
