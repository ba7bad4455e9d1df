/*
 * Drives ActivityArticleDetails the way a user reaches it, from ActivityMain through Navigator,
 * against StandIn.server(), which is started before each test. openById builds the details screen
 * from the intent that the main screen started, shown waits for its details fragment to have a
 * view, and rows waits for a list's first child. The tests then check page images, the text and
 * image modes, the favourite star and its falling icon, coach marks, sign-out and retry after a
 * failed load.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewOnlinePictorial;
import org.valrito.noormags.view.delegate.ItemViewOnlineTextual;
import org.valrito.noormags.view.fragment.FragmentArticleDetails;
import org.valrito.utils.ui.widgets.MaterialIconButton;
import org.valrito.utils.ui.widgets.NoorAnimButton;

import unnamed.BitmapCache;
import unnamed.CoachMarks;
import unnamed.Navigator;
import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {
    @Before
    public void setUp() throws Exception {
        // Started fresh for each test; aFailedLoadOffersARetryThatShowsTheArticle stops and
        // restarts it so that one load fails.
        StandIn.server().start();
    }

    @Test
    public void signedInAnArticleOpenedByIdShowsItsPageImages() {
        Accounts.signInLocally("reader");
        ActivityArticleDetails details = openById(5001);
        FragmentArticleDetails fragment = shown(details);
        // In the default mode the pictorial pages fragment fills R.id.container.
        assertSame(fragment.pagesFragment, details.getSupportFragmentManager().findFragmentById(R.id.container));
        StandIn.idleUntil(() -> fragment.pagesFragment.pages.size() == 3);
        // The first page's id, 50011, is also the suffix of the cache key checked below.
        assertEquals(50011, (int) fragment.pagesFragment.pages.get(0).getPageId());

        ItemViewOnlinePictorial first = (ItemViewOnlinePictorial) rows(fragment.pagesFragment.recyclerView).getChildAt(0);
        // The image arrives asynchronously, so the drawable is awaited before the cache is
        // checked.
        StandIn.idleUntil(() -> first.image.getDrawable() != null);
        assertNotNull(BitmapCache.getInstance().get("page-50011"));
    }

    @Test
    public void signedOutOpeningByIdAsksToSignInAndOpensNothing() {
        // No account is added in this test, so the user is signed out.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Navigator.openArticleById(main, 5001);
        // Null means no activity was started; the login_required dialog is shown on the main
        // screen instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_required), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theHtmlButtonShowsThePagesAsTextAndThePdfButtonAsImages() {
        Accounts.signInLocally("reader");
        ActivityArticleDetails details = openById(5001);
        FragmentArticleDetails fragment = shown(details);

        fragment.btnHtml.performClick();
        // The textual fragment's list may still be null right after the click, so the wait checks
        // it before counting its pages.
        StandIn.idleUntil(() -> fragment.documentFragment.recyclerView != null && fragment.documentFragment.pages.size() == 3);
        ItemViewOnlineTextual first = (ItemViewOnlineTextual) rows(fragment.documentFragment.recyclerView).getChildAt(0);
        StandIn.idleUntil(() -> first.text.getText().toString().startsWith("Page 1 of the article on inheritance"));
        assertEquals(FragmentArticleDetails.ViewMode.Textual, fragment.viewMode);

        fragment.btnPdf.performClick();
        // Idling the main looper lets the fragment switch commit before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment.pagesFragment, details.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(FragmentArticleDetails.ViewMode.Pictorial, fragment.viewMode);
    }

    @Test
    public void theStarShowsAndTogglesTheFavouriteOnTheServer() {
        Accounts.signInLocally("reader");
        // 5002 is marked favourite on the server before its page opens, so the star must load ON
        // from the server.
        Set<Integer> favorites = StandIn.server().state("reader").set("articleFavorites");
        favorites.add(5002);
        FragmentArticleDetails favourite = shown(openById(5002));
        StandIn.idleUntil(() -> NoorAnimButton.getState(favourite.btnStar) == NoorAnimButton.ButtonState.ON);

        FragmentArticleDetails fragment = shown(openById(5001));
        // The click waits for OFF so it toggles from the loaded state.
        StandIn.idleUntil(() -> NoorAnimButton.getState(fragment.btnStar) == NoorAnimButton.ButtonState.OFF);
        fragment.btnStar.performClick();
        StandIn.idleUntil(() -> fragment.isFavorite());
        assertTrue(favorites.contains(5001));
        fragment.btnStar.performClick();
        StandIn.idleUntil(() -> !fragment.isFavorite());
        assertFalse(favorites.contains(5001));
        // After two toggles the button shows OFF again, which matches the server set.
        assertEquals(NoorAnimButton.ButtonState.OFF, NoorAnimButton.getState(fragment.btnStar));
        // the threads that loaded the star's state have ended
        StandIn.idleUntilNoThreadRuns(FragmentArticleDetails.class);
    }

    @Test
    public void theStarsFallingIconStopsSpinningOnceItLands() {
        Accounts.signInLocally("reader");
        ActivityArticleDetails details = openById(5001);
        FragmentArticleDetails fragment = shown(details);
        StandIn.idleUntil(() -> NoorAnimButton.getState(fragment.btnStar) == NoorAnimButton.ButtonState.OFF);
        // The hierarchy listener on the content view records the falling icon when it is added
        // after the star click, and records its rotation when it is removed on landing.
        List<View> flying = new ArrayList<>();
        List<Float> landedAt = new ArrayList<>();
        ((ViewGroup) details.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flying.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                landedAt.add(child.getRotation());
            }
        });

        fragment.btnStar.performClick();
        StandIn.idleUntil(() -> fragment.isFavorite() && landedAt.size() == 1);
        // Adds a further second of frames; if anything still rotated the detached icon, its
        // rotation would differ from the value recorded at removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(flying.get(0) instanceof MaterialIconButton);
        // Exact match with delta 0: the rotation at removal must equal its rotation now.
        assertEquals(landedAt.get(0), flying.get(0).getRotation(), 0f);
    }

    @Test
    public void theStarsLabelsDoNotHoldTheScreen() {
        Accounts.signInLocally("reader");
        ActivityArticleDetails details = openById(5001);
        shown(details);
        // The button's shared context is the Application, not the activity, so the star's labels
        // keep no reference to the screen once it closes.
        assertSame(details.getApplication(), NoorAnimButton.getAppContext());
    }

    @Test
    public void theFirstCoachMarkShownOnTheArticleCountsAsVisited() {
        Accounts.signInLocally("reader");
        shown(openById(5001));
        // 600 ms of main-looper time lets any delayed first coach mark appear and be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(CoachMarks.onlineTextualMark().isVisited());
    }

    @Test
    public void signingOutClosesTheArticle() {
        Accounts.signInLocally("reader");
        ActivityArticleDetails details = openById(5001);
        shown(details);
        // No looper idling follows, so the activity must start finishing inside removeAccount
        // itself.
        UserAccountManager.getInstance().removeAccount(UserAccountManager.getInstance().getCurrentAccount());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFailedLoadOffersARetryThatShowsTheArticle() throws Exception {
        Accounts.signInLocally("reader");
        // Stopped before the screen opens, so the article load fails and the retry dialog is
        // shown.
        StandIn.server().stop();
        ActivityArticleDetails details = openById(5001);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();

        // Restarted before the positive button is clicked, so the retry's load succeeds.
        StandIn.server().start();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // shown waits for the fragment created by the retry, and its article has the server's
        // title.
        assertEquals("A study of inheritance (5001)", shown(details).article.getTitle());
    }

    /** Opens the article as a user does: Navigator.openArticleById from the main screen. */
    static ActivityArticleDetails openById(int id) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Only a signed-in user gets a started intent here; when signed out it is null, as the
        // sign-out test shows.
        Navigator.openArticleById(main, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityArticleDetails.class, intent).setup().get();
    }

    static FragmentArticleDetails shown(ActivityArticleDetails details) {
        // The fragment is created and its view inflated asynchronously, so both are polled.
        StandIn.idleUntil(() -> details.detailsFragment != null && details.detailsFragment.getView() != null);
        return details.detailsFragment;
    }

    private static RecyclerView rows(RecyclerView list) {
        // Rows exist only after the adapter has data and a layout pass has run.
        StandIn.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }
}
