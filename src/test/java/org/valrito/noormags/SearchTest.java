/*
 * Walks ActivitySearch, reached through the main screen's search menu item, across its three
 * domains: articles, magazines and creators. search() picks the domain in the spinner, types the
 * phrase, presses Enter and returns activity.currentFragment. Each new query, related term or
 * facet choice replaces that fragment, so tests wait for currentFragment to change and for shown()
 * to report a count before reading results. Helpers work on views directly: tap() lays a
 * RecyclerView out at a fixed size and sends touch events, snackbarText() searches the window's
 * view tree, and facets() fetches the facet panel. The main looper is idled by hand because
 * Robolectric leaves posted work queued until then.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityAuthorDetails;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.controller.ActivitySearch;
import org.valrito.noormags.view.delegate.ItemViewArticleSearch;
import org.valrito.noormags.view.fragment.FragmentFacet;
import org.valrito.noormags.view.fragment.FragmentMagList;

import unnamed.Article;
import unnamed.ArticleSearchListFragment;
import unnamed.Author;
import unnamed.AuthorListFragment;
import unnamed.BaseListFragment;
import unnamed.MagazineInfo2;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void anArticleSearchShowsTheMatchingArticlesAndTheirCount() {
        ActivitySearch activity = openSearch();
        ArticleSearchListFragment list = (ArticleSearchListFragment) search(activity, 0, "logic");
        // Waits for four results, then checks their exact ids in server order.
        StandIn.idleUntil(() -> list.getItems().size() == 4);
        assertEquals(List.of(5020, 5021, 5038, 5039), list.getItems().stream().map(Article::getId).collect(Collectors.toList()));
        // The expected message is the count formatted with DecimalFormat("#"), a space, then
        // search_result_msg, read from the snackbar after half a second.
        assertEquals(new java.text.DecimalFormat("#").format(4) + " " + activity.getString(R.string.search_result_msg), snackbarText(activity));

        // findViewByPosition returns null until the row has been laid out, so the test waits for
        // row 0 before reading it.
        StandIn.idleUntil(() -> list.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        ItemViewArticleSearch row = (ItemViewArticleSearch) list.recyclerView.getLayoutManager().findViewByPosition(0);
        Spanned title = (Spanned) row.txtArticleTitle.getText();
        // The first ForegroundColorSpan in the title must cover exactly the searched word "logic".
        ForegroundColorSpan highlight = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("logic", title.subSequence(title.getSpanStart(highlight), title.getSpanEnd(highlight)).toString());
        // The OCR snippets arrive after binding; this article must end up with three, and the
        // first must be visible.
        StandIn.idleUntil(() -> row.ocrContainer.getChildCount() == 3);
        assertTrue(row.ocrContainer.getChildAt(0).isShown());

        // rebound to an article without snippets while the last bind's snippets load: none stay
        Article plain = Article.fromJson(Article.toJson(row.item));
        plain.setOcrHighlights(null);
        // Binding the original starts its snippet load, and rebinding right away with the
        // snippet-less copy must win: once that load has run, the container must be empty.
        row.bind(row.item, 0);
        row.bind(plain, 0);
        AtomicBoolean loaded = new AtomicBoolean();
        // A marker task on AsyncTask.SERIAL_EXECUTOR runs only after every task queued before it,
        // so waiting on it lets earlier work on that executor finish.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
        StandIn.idleUntil(loaded::get);
        assertEquals(0, row.ocrContainer.getChildCount());
    }

    @Test
    public void aRelatedTermStartsANewSearch() {
        ActivitySearch activity = openSearch();
        ArticleSearchListFragment list = (ArticleSearchListFragment) search(activity, 0, "logic");
        // Related terms sit in the header's term_container; all six must be added before one is
        // searched for.
        LinearLayout terms = list.getHeaderView().findViewById(R.id.term_container);
        StandIn.idleUntil(() -> terms.getChildCount() == 6);
        TextView ethics = null;
        // Finds the "ethics" term by its text; if none matched, ethics stays null and the click
        // below throws.
        for (int i = 0; i < terms.getChildCount(); i++) {
            if (((TextView) terms.getChildAt(i)).getText().toString().equals("ethics")) {
                ethics = (TextView) terms.getChildAt(i);
            }
        }
        ethics.performClick();
        // A term click replaces the fragment, so the wait is for a different fragment that has
        // shown at least one result.
        StandIn.idleUntil(() -> activity.currentFragment != list && shown(activity) > 0);
        // Both the search box and the new fragment's phrase must have switched to the term.
        assertEquals("ethics", activity.searchView.getSearchPhrase());
        assertEquals("ethics", ((ArticleSearchListFragment) activity.currentFragment).searchPhrase);
    }

    @Test
    public void aChosenFacetNarrowsTheSearchAndClearingItRestoresIt() {
        ActivitySearch activity = openSearch();
        ArticleSearchListFragment all = (ArticleSearchListFragment) search(activity, 0, "family");
        // The facet panel fills in separately from the 17 results, so both are awaited before a
        // facet is looked up.
        StandIn.idleUntil(() -> all.getItems().size() == 17 && facets(activity) != null && facets(activity).adapter.getItemCount() > 0);

        FragmentFacet facets = facets(activity);
        int english = -1;
        // Looks up the "English" facet by label; the last match wins, and -1 remains when there is
        // none.
        for (int i = 0; i < facets.adapter.getItemCount(); i++) {
            if (facets.adapter.getItem(i).getLabel().equals("English")) {
                english = i;
            }
        }
        // The facet row is chosen through touch events dispatched to its list, the same path a
        // finger takes.
        tap(facets.recyclerViewFacet, english);
        // The chosen facet brings a new fragment holding four of the 17 results.
        StandIn.idleUntil(() -> activity.currentFragment != all && shown(activity) == 4);
        ArticleSearchListFragment narrowed = (ArticleSearchListFragment) activity.currentFragment;
        assertEquals(List.of(5001, 5028, 5037, 5058), narrowed.getItems().stream().map(Article::getId).collect(Collectors.toList()));
        // The header's facet_container must show the chosen facet's label.
        assertEquals("English", ((TextView) narrowed.getHeaderView().findViewById(R.id.facet_container)
                .findViewById(R.id.title)).getText().toString());

        // Narrowing also replaces the facet panel, so the wait is for a new FragmentFacet whose
        // clear button is visible.
        StandIn.idleUntil(() -> facets(activity) != facets && facets(activity).btnClearFilter.getVisibility() == View.VISIBLE);
        facets(activity).btnClearFilter.performClick();
        // Clearing builds yet another fragment, which must show all 17 results again.
        StandIn.idleUntil(() -> activity.currentFragment != narrowed && shown(activity) == 17);
    }

    @Test
    public void aMagazineSearchAndAnAuthorSearchShowTheirMatches() {
        ActivitySearch activity = openSearch();
        // Domain 1 searches magazines; exactly one title must match.
        FragmentMagList mags = (FragmentMagList) search(activity, 1, "Persian");
        StandIn.idleUntil(() -> mags.getItems().size() > 0);
        assertEquals(List.of("Quarterly of Persian Literature"), mags.getItems().stream().map(MagazineInfo2::getTitle).collect(Collectors.toList()));

        // Domain 2 on the same activity searches creators; two authors must come back, in this
        // order.
        AuthorListFragment authors = (AuthorListFragment) search(activity, 2, "reza");
        StandIn.idleUntil(() -> authors.getItems().size() > 0);
        assertEquals(List.of("Ali Rezaei", "Reza Moradi"), authors.getItems().stream().map(Author::getName).collect(Collectors.toList()));

        StandIn.idleUntil(() -> authors.recyclerView.getLayoutManager().findViewByPosition(1) != null);
        // Clicking the second author's container starts ActivityAuthorDetails with the author as
        // JSON in the "author" extra, whose id must be 305.
        authors.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.container).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAuthorDetails.class.getName(), page.getComponent().getClassName());
        assertEquals(305, Author.fromJson(page.getStringExtra("author")).getId());
    }

    @Test
    public void threeTypedLettersBringSuggestions() {
        ActivitySearch activity = openSearch();
        // Only text is set, with no Enter key; each poll advances the main looper by 500 ms until
        // the suggestion adapter has entries.
        activity.searchView.autoCompleteTextView.setText("log");
        StandIn.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.searchView.autoCompleteTextView.getAdapter().getCount() > 0;
        });
    }

    @Test
    public void aFailedAuthorSearchLoadsAgainOnRetry() throws Exception {
        ActivitySearch activity = openSearch();
        // The server is stopped before the search so the request fails and btnRetry shows; after a
        // restart, one retry must load both authors.
        StandIn.server().stop();
        AuthorListFragment authors = (AuthorListFragment) search(activity, 2, "reza");
        StandIn.idleUntil(() -> authors.btnRetry.isShown());

        StandIn.server().start();
        authors.btnRetry.performClick();
        StandIn.idleUntil(() -> authors.getItems().size() == 2);
    }

    @Test
    public void aTwoLetterPhraseSendsNoSearch() {
        ActivitySearch activity = openSearch();
        // A two-letter phrase must create no fragment and leave frame_main empty.
        search(activity, 0, "lo");
        assertNull(activity.currentFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_main));
    }

    /**
     * Fires the navigation menu's search item on a fully set-up ActivityMain, then builds
     * ActivitySearch from the intent it started; visible() is needed so isShown() checks can pass.
     */
    private static ActivitySearch openSearch() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.mnu_search, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivitySearch.class, started).setup().visible().get();
    }

    /** Chooses the domain (0 articles, 1 magazines, 2 creators), types the phrase and presses Enter. */
    private static Object search(ActivitySearch activity, int domain, String phrase) {
        // Idling after setSelection lets the domain change take effect before the phrase is typed;
        // a single ACTION_DOWN Enter event submits it.
        activity.searchView.spinnerDomain.setSelection(domain);
        shadowOf(Looper.getMainLooper()).idle();
        activity.searchView.autoCompleteTextView.setText(phrase);
        activity.searchView.autoCompleteTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.currentFragment;
    }

    /**
     * -1 while the fragment has no adapter yet, so not loaded can be told apart from an empty
     * result, which gives 0.
     */
    private static int shown(ActivitySearch activity) {
        BaseListFragment<?> list = (BaseListFragment<?>) activity.currentFragment;
        return list.adapter == null ? -1 : list.getItems().size();
    }

    private static FragmentFacet facets(ActivitySearch activity) {
        return (FragmentFacet) activity.getSupportFragmentManager().findFragmentById(R.id.frame_facet);
    }

    /**
     * Scrolls to the row, then measures and lays the list out at 600 by 4000 pixels so the row has
     * coordinates; a down and an up at its centre 50 ms apart form a tap, and idling lets the
     * click handlers run.
     */
    private static void tap(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        // For a row at left 0, width 600, top 100 and height 80, the tap lands at x 300, y 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(ActivitySearch activity) {
        // Advances the main looper by 500 ms so the snackbar has been added to the view tree;
        // returns null if no snackbar text is found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Searches depth first and returns the first match in child order; the matching view is cast
     * to TextView, so the id must belong to one.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
