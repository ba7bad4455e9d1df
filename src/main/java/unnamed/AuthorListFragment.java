/*
 * Paged list of authors that shows either a search result or the full author listing. loadItems
 * picks the source from searchPhrase for each page: with a phrase it queries searchAuthors, posts
 * the first page's response on the EventBus and logs the search once per fragment. Each row is an
 * ItemViewAuthor that opens the author screen when clicked. The retry button loads the next page,
 * and the screen name is set when the activity is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.valrito.noormags.R;
import org.valrito.noormags.view.delegate.ItemViewAuthor;

public class AuthorListFragment extends BaseListFragment<Author> {

    /**
     * Set after the first search page that returns a non-null author list, so Analytics.logSearch
     * runs once per fragment instance.
     */
    public boolean searchLogged = false;

    /**
     * The query is stored in the arguments under "search_phrase"; a null query is stored as is.
     */
    public static AuthorListFragment newInstance(String searchQuery){
        Bundle args = new Bundle();
        args.putString("search_phrase", searchQuery);
        AuthorListFragment fragment = new AuthorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Author> loadItems(final int page , final int pageSize) {

        if (StringUtils.isNotEmpty(searchPhrase)) {
            // getData() may be null; in that case the method falls through and returns null.
            CreatorSearchResponse searchResult = MagazineRepository.getInstance().searchAuthors(searchPhrase, page, pageSize).getData();
            if (searchResult != null) {

                // Only the first page's result is posted on the EventBus, so later pages do not repeat it.
                if (page == 1){
                    EventBus.getDefault().post(searchResult);
                }

                List<Author> authors = searchResult.getResult();
                // Logs 1 when the page has at least one author and 0 when it is empty; a null list
                // is returned without logging.
                if (!searchLogged && authors != null){
                    Analytics.logSearch(searchPhrase, authors.size()>0 ? 1L : 0L);
                    searchLogged = true;
                }
                return authors;
            }

        } else {
            return MagazineRepository.getInstance().getAuthors(page, pageSize).getData();
        }

        // Reached only on the search path when the response data is null.
        return null;
    }

    @Override
    public ItemViewFactory getItemViewFactory() {
        return this::createAuthorView;
    }

    /**
     * Each view receives the phrase passed in by the factory and routes clicks to onAuthorClick
     * with its bound item.
     */
    private ItemView createAuthorView(String searchPhrase) {
        ItemView authorView = new ItemViewAuthor(getContext());
        authorView.setSearchPhrase(searchPhrase);
        authorView.setOnItemClickListener((ItemView.OnItemClickListener<Author>) this::onAuthorClick);
        return authorView;
    }

    private void onAuthorClick(Author item, View view, int pos) {
        // The view found by R.id.img_author inside the clicked row is passed on, which lets the
        // author image take part in the transition.
        Navigator.openAuthorWithTransition(getActivity(), item,
                view.findViewById(R.id.img_author));
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return this::onRetryClick;
    }

    private void onRetryClick(View view) {
        loadNextPage();
    }

    @Override
    public void logScreenView() {
        Analytics.logScreen(screenName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned after super.onActivityCreated returns, so logScreenView reports "author list"
        // only once this has run.
        screenName = "author list";
    }
}
