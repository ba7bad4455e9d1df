/*
 * Shows a paged list of articles in a RecyclerView; each page loads on a background pool and is
 * applied on the main thread. The list type chosen at creation decides the source in fetch:
 * MagazineRepository for the server lists and ArticleRepository for the device list. reload starts
 * over from page 1 and loadPage fetches the next page. The loading, lastPage and generation fields
 * keep one request in flight and drop stale answers. onPageLoaded appends rows, decides whether
 * more pages exist and, on page 1, posts the count events.
 */
package unnamed;

import android.content.Context;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.view.delegate.ItemViewArticle;
import org.valrito.noormags.view.delegate.ItemViewArticleFavorite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A list of articles of one kind: an issue's (or a congress volume's), an article's similar or
 * see-also articles, a keyword's or an author's, the user's favourites, the user's downloads on the
 * server, or the articles stored on this device. Each row opens its article. When the first page
 * has loaded, a DownloadStatusEvent carries the list type and its count.
 */
public class ArticleListFragments extends Fragment {
    /**
     * Page length sent to the paged sources; a page shorter than this marks the last one.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Shared by all instances so that fetches run off the main thread; the cached pool grows as
     * needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public enum ListType {
        SIMILAR, SEE_ALSO, ISSUE, KEYWORD, AUTHOR, FAVORITE, MY_DOWNLOADED_ARTICLES, MY_EXIST_ARTICLES
    }

    public ListType listType;
    /**
     * Empty by default, so a list with no filter sends an empty text to the repository.
     */
    public String query = "";
    public Article article;
    public Issue issue;
    public Keyword keyword;
    public Author author;
    public boolean congress;
    /**
     * Read from TomeId, and -1 when not supplied.
     */
    public int tomeId;

    public final List<Article> articles = new ArrayList<>();
    public ArticleAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noItem;
    /**
     * The next page to request; it starts at 1 and advances only after a successful answer.
     */
    public int page = 1;
    /**
     * True while a page request is in flight, which blocks any further loadPage.
     */
    public boolean loading;
    public boolean lastPage;
    /**
     * Bumped on every reload, so a late answer of an earlier load is dropped.
     */
    public int generation;

    /**
     * Every factory ends here, so the list type is always stored under list_type.
     */
    private static ArticleListFragments create(ListType listType, Bundle args) {
        args.putSerializable("list_type", listType);
        ArticleListFragments fragment = new ArticleListFragments();
        fragment.setArguments(args);
        return fragment;
    }

    public static ArticleListFragments newInstance(ListType listType) {
        return newInstance("", listType);
    }

    public static ArticleListFragments newInstance(String query, ListType listType) {
        Bundle args = new Bundle();
        args.putString("query", query);
        return create(listType, args);
    }

    public static ArticleListFragments newInstance(Article article, ListType listType) {
        Bundle args = new Bundle();
        // Objects travel as JSON strings in the arguments bundle, so they are restored when the
        // fragment is recreated.
        args.putString("article", Article.toJson(article));
        return create(listType, args);
    }

    public static ArticleListFragments newInstance(Keyword keyword, ListType listType) {
        Bundle args = new Bundle();
        args.putString("keyword", Keyword.toJson(keyword));
        return create(listType, args);
    }

    public static ArticleListFragments newInstance(Author author, ListType listType) {
        Bundle args = new Bundle();
        args.putString("author", Author.toJson(author));
        return create(listType, args);
    }

    /**
     * An issue's articles; with congress set, those of the congress volume tomeId.
     */
    public static ArticleListFragments newInstance(Issue issue, boolean congress, int tomeId) {
        Bundle args = new Bundle();
        args.putString("issue", Issue.toJson(issue));
        args.putBoolean("IsCongress", congress);
        args.putInt("TomeId", tomeId);
        return create(ListType.ISSUE, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to an empty bundle: query becomes empty, congress false and
        // tomeId -1.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        listType = (ListType) args.getSerializable("list_type");
        query = args.getString("query", "");
        article = Article.fromJson(args.getString("article"));
        issue = Issue.fromJson(args.getString("issue"));
        keyword = Keyword.fromJson(args.getString("keyword"));
        author = Author.fromJson(args.getString("author"));
        congress = args.getBoolean("IsCongress", false);
        tomeId = args.getInt("TomeId", -1);
        // Registration lasts from onCreate to onDestroy, longer than the view, so the event
        // handler checks the list type and adapter before touching rows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        progressBar = view.findViewById(R.id.progress_bar);
        noItem = view.findViewById(R.id.no_item);
        adapter = new ArticleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Prefetch: once the last visible row is within three of the end, for example row
                // 17 of 20, the next page is requested. The flags stop repeat requests while one
                // is loading or after the last page.
                if (!loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= articles.size() - 3) {
                    loadPage();
                }
            }
        });
        // Tapping the error or empty message retries from page 1.
        noItem.setOnClickListener(v -> reload());
        reload();
        return view;
    }

    /**
     * Narrows the user's lists (favourites, downloads, this device) to articles matching the text
     * and loads them again.
     */
    public void filter(String text) {
        // A null text counts as empty, which means no narrowing.
        query = text == null ? "" : text;
        // Before onCreateView the adapter is null, so only the query is stored and the first load
        // in onCreateView uses it.
        if (adapter != null) {
            reload();
        }
    }

    public final void reload() {
        // Raising the generation makes onPageLoaded ignore any answer still pending from the
        // previous load.
        generation++;
        articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        lastPage = false;
        // loading is cleared so the new request is not blocked by one left over from the old
        // generation.
        loading = false;
        loadPage();
    }

    public final void loadPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        // Page and generation are captured now, so the answer is matched to the request that made
        // it.
        final int requestPage = page;
        final int requestGeneration = generation;
        final Context appContext = NoormagsApp.getAppContext();
        noItem.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            PageResult result;
            try {
                result = fetch(appContext, requestPage);
            } catch (Exception e) {
                result = null;
            }
            final PageResult value = result;
            // The result is applied on the main thread because it touches the adapter and the
            // views.
            main.post(() -> onPageLoaded(value, requestPage, requestGeneration));
        });
    }

    /**
     * One page of articles and the list's total count (-1 when the answer has none); null on failure.
     */
    public static class PageResult {
        public final List<Article> articles;
        /**
         * The server's total when known; -1 tells onPageLoaded to use the number of rows loaded
         * instead.
         */
        public final int total;

        public PageResult(List<Article> articles, int total) {
            // A null list becomes an empty one, so onPageLoaded can always add and count it.
            this.articles = articles != null ? articles : new ArrayList<>();
            this.total = total;
        }
    }

    private static <T> T dataOf(Response3<T> response) {
        // No response, or any status other than OK, gives null, which the callers turn into a
        // failed page.
        if (response == null || response.getStatus() != ResultStatus.OK) {
            return null;
        }
        return response.getData();
    }

    public PageResult fetch(Context context, int pageNumber) {
        MagazineRepository repository = MagazineRepository.getInstance();
        switch (listType) {
            case ISSUE:
                // A congress volume comes whole from fetchTome with no count, so -1 lets the
                // loaded size stand.
                if (congress) {
                    TomeDetail tome = dataOf(repository.fetchTome(tomeId));
                    return tome == null ? null : new PageResult(tome.getArticles(), -1);
                }
                // Issue, similar and see-also lists come in one answer: pageNumber is ignored and
                // the list size becomes the total.
                return single(repository.fetchArticlesByIssue(issue.getId()));
            case SIMILAR:
                return single(repository.fetchSimilarArticles(article.getId()));
            case SEE_ALSO:
                return single(repository.fetchArticlesSeeAlso(article.getId()));
            case KEYWORD: {
                // Keyword and author answers carry their own article count, which becomes the
                // total reported on page 1.
                KeywordResponse response = dataOf(repository.fetchKeyword(keyword.getKeyword(), pageNumber, PAGE_SIZE));
                return response == null ? null : new PageResult(response.getArticles(), response.getArticleCount());
            }
            case AUTHOR: {
                CreatorDetail detail = dataOf(repository.fetchCreator(author.getId(), pageNumber, PAGE_SIZE));
                return detail == null ? null : new PageResult(detail.getArticles(), detail.getArticleCount());
            }
            case FAVORITE:
                // The user's favourites and downloads are narrowed by query and paged, and carry
                // no total, hence -1.
                return paged(repository.fetchArticleFavorites(query, pageNumber, PAGE_SIZE));
            case MY_DOWNLOADED_ARTICLES:
                return paged(repository.fetchUserDownloads(query, pageNumber, PAGE_SIZE));
            case MY_EXIST_ARTICLES:
                // The device list is read in one go on page 1; any later request gets an empty
                // page.
                if (pageNumber > 1) {
                    return new PageResult(null, -1);
                }
                List<Article> stored = new ArticleRepository(context).getArticles(query);
                // A null from the device store is a failure; otherwise the total is the number of
                // stored articles.
                return stored == null ? null : new PageResult(stored, stored.size());
            default:
                return null;
        }
    }

    private PageResult single(Response3<List<Article>> response) {
        List<Article> list = dataOf(response);
        return list == null ? null : new PageResult(list, list.size());
    }

    private PageResult paged(Response3<List<Article>> response) {
        List<Article> list = dataOf(response);
        return list == null ? null : new PageResult(list, -1);
    }

    /**
     * Only these types ask for further pages; every other type ends after page 1.
     */
    private boolean isPaged() {
        return listType == ListType.KEYWORD || listType == ListType.AUTHOR || listType == ListType.FAVORITE
                || listType == ListType.MY_DOWNLOADED_ARTICLES;
    }

    public final void onPageLoaded(PageResult result, int requestPage, int requestGeneration) {
        // Drops an answer from an older reload, or one that arrives after the view is gone and
        // would otherwise touch dead views.
        if (requestGeneration != generation || getView() == null) {
            return;
        }
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (result == null) {
            // A failure ends paging. The message appears only if nothing is loaded, so a failed
            // later page keeps the rows already shown.
            lastPage = true;
            if (articles.isEmpty()) {
                noItem.setText(R.string.connection_fail);
                noItem.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Rows are appended and announced as one range; 20 existing rows plus 20 new ones insert
        // positions 20 to 39.
        int start = articles.size();
        articles.addAll(result.articles);
        adapter.notifyItemRangeInserted(start, result.articles.size());
        page = requestPage + 1;
        // A paged list ends on a short page: 20 rows keep it open, while 7 close it. An exactly
        // full final page costs one more request, which comes back empty.
        lastPage = !isPaged() || result.articles.size() < PAGE_SIZE;
        // Checked after appending, so an empty first answer shows the no-result message.
        if (articles.isEmpty()) {
            noItem.setText(R.string.error_no_result);
            noItem.setVisibility(View.VISIBLE);
        }
        if (requestPage == 1) {
            // The server total when given, otherwise the rows loaded so far; a favourites first
            // page of 20 reports 20.
            int count = result.total >= 0 ? result.total : articles.size();
            EventBus.getDefault().post(new DownloadStatusEvent(listType, count));
            if (listType == ListType.AUTHOR) {
                // the author's page shows the count in its header (FragmentAuthorDetails reads an IntValue)
                EventBus.getDefault().post(new IntValue(count));
            }
        }
    }

    /**
     * A favourite removed from its row leaves the favourites list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteRemovedEvent event) {
        if (listType != ListType.FAVORITE || adapter == null) {
            return;
        }
        int position = event.getPosition();
        // A position outside the current list is ignored. Otherwise the row is removed, the list
        // redrawn and the new size posted as the count.
        if (position >= 0 && position < articles.size()) {
            articles.remove(position);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new DownloadStatusEvent(listType, articles.size()));
        }
    }

    /**
     * Opens the tapped article through Navigator with the hosting activity.
     */
    private void onArticleClick(Article item, View view, int position) {
        Navigator.openArticle(getActivity(), item);
    }

    public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Favourites use ItemViewArticleFavorite and every other list uses ItemViewArticle, so
            // the choice is fixed for each fragment.
            ItemView<Article> row = listType == ListType.FAVORITE
                    ? new ItemViewArticleFavorite(parent.getContext())
                    : new ItemViewArticle(parent.getContext());
            // Rows are built in code, so their layout params are set here to fill the width.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOnItemClickListener(ArticleListFragments.this::onArticleClick);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * The cast holds because onCreateViewHolder creates only ItemView<Article> rows.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemView<Article>) holder.itemView).bind(articles.get(position), position);
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
