/*
 * Signs in reader, then marks a magazine alert or an article favourite on its detail page. Each
 * test opens the alerts or favourites screen from the main drawer and checks the listed item. It
 * also checks that each tab's list fragment belongs to the screen's child fragment manager, and
 * that the row's delete icon empties both the list and the server's set.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewArticleFavorite;
import org.valrito.noormags.view.delegate.ItemViewMagazineAlertsFavorites;
import org.valrito.noormags.view.fragment.FragmentAlerts;
import org.valrito.noormags.view.fragment.FragmentArticleDetails;
import org.valrito.noormags.view.fragment.FragmentFavorites;
import org.valrito.noormags.view.fragment.FragmentMagDetails;
import org.valrito.utils.ui.widgets.NoorAnimButton;

import unnamed.Article;
import unnamed.ArticleListFragments;
import unnamed.Author;
import unnamed.CreatorAlertFragmentFactory;
import unnamed.MagazineAlertFragmentFactory;
import unnamed.MagazineInfo2;

@RunWith(RobolectricTestRunner.class)
public class AlertsFavoritesTest {
    /**
     * Runs before each test: it touches StandIn.server() and signs in reader, so the drawer items
     * that openFromDrawer checks are those shown to a signed-in user.
     */
    @Before
    public void setUp() {
        StandIn.server();
        Accounts.signInLocally("reader");
    }

    @Test
    public void anAlertedMagazineShowsInTheMagazineTabAndItsDeleteRemovesIt() {
        // alerted on its page
        FragmentMagDetails magazine = MagDetailsTest.withButtons(MagDetailsTest.open(
                "{\"MagazineId\":103,\"Title\":\"History Studies\",\"ThreeChar\":\"HST\",\"TypeId\":1}"));
        magazine.btnAlert.performClick();
        // Waits for the server round trip to finish before the alert set is read.
        StandIn.idleUntil(magazine::isAlert);
        // Held across the delete below; the final isEmpty check reads this same reference, so it
        // has to track the server's set.
        Set<Integer> alerts = StandIn.server().state("reader").set("magazineAlerts");
        // Creator 301 is seeded straight into the server state, so the creators tab has exactly
        // one entry without a visit to a creator page.
        StandIn.server().state("reader").set("creatorAlerts").add(301);
        FragmentActivity activity = openFromDrawer(R.id.mnu_alerts);
        FragmentAlerts page = (FragmentAlerts) activity.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        // The alerts screen opens on tab 1, the magazine list, and the cast of fragments.get(1)
        // below relies on that.
        assertEquals(1, page.viewPager.getCurrentItem());
        FragmentAlerts.AlertsPagerAdapter tabs = (FragmentAlerts.AlertsPagerAdapter) page.viewPager.getAdapter();
        MagazineAlertFragmentFactory.MagazineListFragment mags = (MagazineAlertFragmentFactory.MagazineListFragment) tabs.fragments.get(1);
        // The adapter is set and the single item is fetched asynchronously, so both are awaited
        // before the items are read.
        StandIn.idleUntil(() -> mags.adapter != null && mags.getItems().size() == 1);
        // the tabs' pages belong to the alerts page, not to the activity that hosts it
        assertSame(page.getChildFragmentManager(), mags.getParentFragmentManager());
        assertEquals("History Studies", mags.getItems().get(0).getTitle());

        // The row view exists only after layout, which needs the screen to have been made visible
        // in openFromDrawer.
        StandIn.idleUntil(() -> mags.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        ((ItemViewMagazineAlertsFavorites) mags.recyclerView.getLayoutManager().findViewByPosition(0)).imgDeleteAlertFavorite.performClick();
        StandIn.idleUntil(() -> mags.getItems().isEmpty());
        assertTrue(alerts.isEmpty());

        // false jumps to the creators tab without smooth scrolling, so its fragment is selected at
        // once.
        page.viewPager.setCurrentItem(0, false);
        CreatorAlertFragmentFactory.CreatorListFragment creators = (CreatorAlertFragmentFactory.CreatorListFragment) tabs.fragments.get(0);
        StandIn.idleUntil(() -> creators.adapter != null && creators.getItems().size() == 1);
        assertEquals("Ali Rezaei", creators.getItems().get(0).getName());
    }

    @Test
    public void aStarredArticleShowsInTheArticleTabAndItsDeleteRemovesIt() {
        // starred on its page
        FragmentArticleDetails article = ArticleDetailsTest.shown(ArticleDetailsTest.openById(5001));
        // Waits for the star to show OFF, so the click toggles from the loaded state.
        StandIn.idleUntil(() -> NoorAnimButton.getState(article.btnStar) == NoorAnimButton.ButtonState.OFF);
        article.btnStar.performClick();
        StandIn.idleUntil(article::isFavorite);
        Set<Integer> favorites = StandIn.server().state("reader").set("articleFavorites");
        FragmentActivity activity = openFromDrawer(R.id.mnu_favorites);
        FragmentFavorites page = (FragmentFavorites) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Tab 2 holds the article favourites, which are cast below as ArticleListFragments.
        page.viewPager.setCurrentItem(2, false);
        ArticleListFragments articles = (ArticleListFragments) ((FragmentFavorites.FavoritesPagerAdapter) page.viewPager.getAdapter()).fragments.get(2);
        StandIn.idleUntil(() -> articles.articles.size() == 1);
        assertSame(page.getChildFragmentManager(), articles.getParentFragmentManager());
        assertEquals("A study of inheritance (5001)", articles.articles.get(0).getTitle());

        StandIn.idleUntil(() -> articles.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        ((ItemViewArticleFavorite) articles.recyclerView.getLayoutManager().findViewByPosition(0)).imgDeleteFavorite.performClick();
        StandIn.idleUntil(() -> articles.articles.isEmpty());
        assertTrue(favorites.isEmpty());
    }

    /** Opens the drawer item, shown to the signed-in user, and the screen it starts. */
    private static FragmentActivity openFromDrawer(int item) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(main.navigationView.getMenu().findItem(item).isVisible());
        // Runs the item's action as a drawer tap would; Robolectric records the screen it starts
        // as an intent and does not create that screen.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        try {
            // The target class is read from the intent, so one helper serves every drawer screen
            // that is a FragmentActivity.
            Class<? extends FragmentActivity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            // visible() attaches the window, so the lists lay out the rows that the tests then
            // click.
            FragmentActivity activity = Robolectric.buildActivity(screen, started).setup().visible().get();
            StandIn.idleUntil(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
