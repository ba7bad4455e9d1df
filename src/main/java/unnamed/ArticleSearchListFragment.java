/*
 * Shows paged article search results for one phrase, with a header that holds the active filter
 * chips and a row of suggested terms. The filters arrive as JSON in the arguments and are parsed
 * into facets in onCreate. loadResults sends them as key-to-id pairs with every page request,
 * attaches highlight data to each article, and posts the first page on the EventBus. After
 * onCreateView sets the header layout, onActivityCreated draws the chips and starts a background
 * fetch of suggestions for the phrase. Tapping a chip or a term only posts an event; this fragment
 * does not rerun the search itself.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrito.noormags.R;
import org.valrito.noormags.view.delegate.ItemViewArticleSearch;
import org.valrito.utils.ui.widgets.NoorTextView;

public class ArticleSearchListFragment extends BaseListFragment<Article> {
    /**
     * Active filters, parsed from the JSON argument in onCreate. onCreateView, showFacets and
     * getFacetIds read it without a null check, so newInstance needs a non-null map.
     */
    public HashMap<String, FacetItem> facets;
    /**
     * Set once a non-null result list has been reported to Analytics, so each fragment instance
     * logs its search at most once.
     */
    public boolean searchLogged = false;

    /**
     * Kept so onDestroy can cancel the suggestions request while it is still pending.
     */
    public FacetTermsLoadTask termsTask;

    /**
     * Fetches suggestions for searchPhrase off the main thread and passes them to showTerms on the
     * main thread. It holds a reference to the enclosing fragment. A cancelled AsyncTask runs
     * onCancelled instead of onPostExecute, so no terms are drawn after onDestroy cancels it.
     */
    @SuppressLint("StaticFieldLeak")
    public class FacetTermsLoadTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        public List<String> doInBackground(Void... params) {
            Response3<List<String>> response = MagazineRepository.getInstance().fetchSuggestions(searchPhrase);
            return response.getData();
        }

        @Override
        public void onPostExecute(List<String> terms) {
            super.onPostExecute(terms);
            // A null list, such as a response without data, leaves the header untouched.
            if (terms != null) {
                showTerms(terms);
            }
        }
    }


    /**
     * Stores the filter map as a JSON string under "facets"; onCreate parses it back with a
     * TypeToken.
     */
    public static ArticleSearchListFragment newInstance(String query, HashMap<String, FacetItem> filters) {
        Bundle args = new Bundle();
        args.putString("search_phrase", query);

        Gson gson = new Gson();
        String json = gson.toJson(filters);
        args.putString("facets", json);

        ArticleSearchListFragment fragment = new ArticleSearchListFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * The chip disappears at once, and the REMOVE event is posted 400 ms later on the container's
     * message queue.
     */
    private void removeFacet(LinearLayout container, final LinearLayout front, final Map.Entry<String, FacetItem> facetValue, View v) {
        container.removeView(front);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FilterChangeEvent(facetValue.getValue(), FilterChangeEvent.FilterAction.REMOVE));
            }
        }, 400L);
    }


    /**
     * Each new chip is inserted at index 0, so the container shows chips in the reverse of the
     * order they were added.
     */
    public final void addFacetButton(final LinearLayout container, final Map.Entry<String, FacetItem> facetValue) {
        final LinearLayout front = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_facet_closable_button, container, false);
        TextView name = front.findViewById(R.id.title);
        name.setText(facetValue.getValue().getLabel());

        front.setOnClickListener(v -> removeFacet(container, front, facetValue, v));
        container.addView(front, 0);
    }


    /**
     * Each call adds views without clearing the container, so a second call shows the terms twice.
     * Terms are inserted at index 0: for [a, b, c] the row reads c, b, a from the left.
     */
    public final void showTerms(List<String> terms) {

        NestedScrollView nestedScrollView = getHeaderView().findViewById(R.id.nested_scroll);
        // The header and its scroll view are made visible only for a non-empty list; an empty list
        // changes nothing here.
        if (terms.size() > 0) {
            setHeaderVisible(true);
            nestedScrollView.setVisibility(View.VISIBLE);
        }

        // This check runs after the visibility change. Without a context, for example once the
        // fragment is detached, the TextViews cannot be built.
        if (getContext() == null)
            return;

        LinearLayout termsContainer = getHeaderView().findViewById(R.id.term_container);

        for (final String term : terms) {
            TextView textView = new NoorTextView(getContext());
            textView.setTextColor(getContext().getResources().getColor(R.color.grey_700));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setPadding(25, 0, 25, 0);
            // The shown text is normalized, and onTermClicked normalizes it again, so the posted
            // label matches what the user saw.
            textView.setText(normalizeArabicYeh(term));
            textView.setOnClickListener(v -> onTermClicked(term, v));

            termsContainer.addView(textView, 0);
        }

        HorizontalScrollView scrollview = nestedScrollView.findViewById(R.id.scrollview_term);
        // Posted so the scroll to the right end runs after the new children have been laid out.
        scrollview.post(() -> scrollview.fullScroll(View.FOCUS_RIGHT));
    }


    public final void showFacets() {

        HorizontalScrollView scrollView = getHeaderView().findViewById(R.id.scrollview_facet);
        LinearLayout container = getHeaderView().findViewById(R.id.facet_container);

        if (facets.entrySet().size() > 0)
            scrollView.setVisibility(View.VISIBLE);

        for (Map.Entry<String, FacetItem> entry : facets.entrySet()) {
            addFacetButton(container, entry);
        }

        // As in showTerms, inserting chips at index 0 reverses the HashMap's iteration order, and
        // the posted scroll runs after layout.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_RIGHT));
    }

    private void onTermClicked(String term, View v) {
        // Posts the normalized term wrapped in a LabelHolder; this fragment does not reload any
        // results here.
        EventBus.getDefault().post(new LabelHolder(normalizeArabicYeh(term)));
    }

    /**
     * The column count comes from resources, so it can differ per configuration. Nothing happens
     * while recyclerView is null.
     */
    public final void applyColumnCount() {
        if (recyclerView == null)
            return;

        int columnsCount = getActivity().getResources().getInteger(R.integer.search_column_count);
        setColumnCount(columnsCount);
    }

    /**
     * Replaces every Arabic yeh (ي) with the Persian form (ی) and leaves all other characters
     * unchanged.
     */
    public final String normalizeArabicYeh(String str) {
        return str.replace("ي", "ی");
    }

    /**
     * Gives each article the first highlight entry whose numeric key equals its id; for example,
     * article 42 takes the item keyed "42". The cost is articles times highlights, and a
     * non-numeric key makes Integer.parseInt throw NumberFormatException.
     */
    public final void attachHighlights(ArticleSearchResponse searchResponse) {
        // A response without a result list has no articles to attach highlights to.
        if (searchResponse.getResult() == null)
            return;

        for (Article article : searchResponse.getResult()) {

            // attach article highlights
            if (searchResponse.getArticleHighlights() != null) {
                for (KeyValueItem item : searchResponse.getArticleHighlights()) {
                    if (article.getId() == Integer.parseInt(item.getKey())) {
                        article.setArticleHighlight(item);
                        break;
                    }
                }
            }

            // attach ocr highlights
            if (searchResponse.getOcrHighlights() != null) {
                for (HighlightGroup item : searchResponse.getOcrHighlights()) {
                    // OCR entries with a null key are skipped rather than parsed.
                    if (item.getKey() != null && article.getId() == Integer.parseInt(item.getKey())) {
                        article.setOcrHighlights(item);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Maps each facet key to its id as a string, the form searchWithFilters takes. For example,
     * {"subject": item with id 12} becomes {"subject": "12"}.
     */
    public final HashMap<String, String> getFacetIds() {
        HashMap<String, String> facetIds = new HashMap<>(facets.size());
        for (Map.Entry<String, FacetItem> entry : facets.entrySet()) {
            facetIds.put(entry.getKey(), String.valueOf(entry.getValue().getId()));
        }

        return facetIds;
    }

    /**
     * Calls the repository directly and returns null when the response carries no data.
     */
    public final List<Article> loadResults(int subOffset, int subLimit) {
        List<Article> results = null;
        boolean isEmptyRes = true;
        MagazineRepository repository = MagazineRepository.getInstance();
        Response3<ArticleSearchResponse> response = repository.searchWithFilters(searchPhrase, getFacetIds(), subOffset, subLimit);
        ArticleSearchResponse searchResponse = response.getData();

        if (searchResponse != null) {

            // Only the request with subOffset 1 posts the whole response on the EventBus; later
            // pages do not.
            if (subOffset == 1) {
                EventBus.getDefault().post(searchResponse);
            }

            results = searchResponse.getResult();
            attachHighlights(searchResponse);
            if (results != null && results.size() > 0) {
                isEmptyRes = false;
            }
        }

        //log
        if (!searchLogged && results != null) {
            long emptyRes = isEmptyRes ? 0 : 1;
            Analytics.logSearch(searchPhrase, emptyRes);

            searchLogged = true;
        }
        return results;
    }


    private void onItemClicked(Article item, View view, int index) {
        Navigator.openArticle(getActivity(), item);
    }


    /**
     * The string passed in becomes the item view's search phrase, and each view opens its article
     * through Navigator when clicked.
     */
    private ItemView createHighlightItemView(String highlight) {
        ItemView<Article> itemView = new ItemViewArticleSearch(getContext());
        itemView.setOnItemClickListener((item, view, index) -> onItemClicked(item, view, index));
        itemView.setSearchPhrase(highlight);
        return itemView;
    }


    @Override
    public void logScreen() {
        Analytics.logScreenView(screenName);
    }


    private void openHelp(View view) {
        FeedbackLauncher.launchFeedback(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = "article search list";

        // The anonymous TypeToken subclass keeps the generic HashMap<String, FacetItem> type at
        // runtime. Without it, erasure would leave Gson returning plain maps instead of FacetItem
        // values.
        Type type = new TypeToken<HashMap<String, FacetItem>>() {
        }.getType();
        facets = new Gson().fromJson(getArguments().getString("facets"), type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Placed after super.onCreateView, because applyColumnCount does nothing while recyclerView is
        // null.
        applyColumnCount();

        /* AppBar configs */
        setHeaderLayout(R.layout.layout_search_header);

        // With no filters the header starts hidden; showTerms shows it again if suggestions
        // arrive.
        if (facets.size() == 0)
            setHeaderVisible(false);

        setHeaderBackground(R.color.grey_200);
        contentView.setBackgroundResource(R.color.white_smoke);

        return contentView;
    }

    @Override
    public List<Article> loadItems(int subOffset, int subLimit) {
        return loadResults(subOffset, subLimit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set the header layout, where showFacets and showTerms look
        // up their views.
        showFacets();

        termsTask = new FacetTermsLoadTask();
        termsTask.execute();
    }

    @Override
    public ItemViewFactory getItemViewFactory() {
        return highlight -> createHighlightItemView(highlight);
    }

    @Override
    public View.OnClickListener getHeaderClickListener() {
        // A click on the header opens feedback through FeedbackLauncher.
        return v -> {
            openHelp(v);
        };
    }

    /**
     * The related-terms row that the search coach mark points at.
     */
    public View getCoachMarkView() {
        return getHeaderView().findViewById(R.id.scrollview_term);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) also interrupts the background fetch if it is running.
        if (termsTask != null && !termsTask.isCancelled()) {
            termsTask.cancel(true);
        }
    }
}
