/*
 * Covers ActivityMyArticles, whose two tabs each hold an ArticleListFragments, and whose tab
 * titles gain a count suffix once their lists load. One test fills the first tab by downloading an
 * article through ArticleDownloadTest.openArticle. Another puts articles straight into
 * ArticleRepository for the second tab and narrows them with the search box. myArticles opens the
 * screen through the drawer, as a user would, and drains the main looper before returning it.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.controller.ActivityMyArticles;

import unnamed.Article;
import unnamed.ArticleListFragments;
import unnamed.ArticleRepository;
import unnamed.MyArticlesFragment;

@RunWith(RobolectricTestRunner.class)
public class MyArticlesTest {
    @Before
    public void setUp() throws Exception {
        // Calls start() and not just server(), so every test here begins with a running server.
        StandIn.server().start();
    }

    @Test
    public void anArticleDownloadedInTheTestShowsInBothTabs() {
        Accounts.signInLocally("scholar");
        // Grants one download so the download tap below goes through instead of asking for credit.
        StandIn.server().giveCredit("scholar", 1, "2025-03-21 00:00:00");
        ActivityArticleDetails article = ArticleDownloadTest.openArticle(5004);
        article.detailsFragment.downloadPdfBtn.performClick();
        // The PDF fragment's core being set is taken as the sign that the download finished.
        StandIn.idleUntil(() -> article.detailsFragment.pdfFragment.core != null);

        MyArticlesFragment screen = myArticles().myArticlesFragment;
        StandIn.idleUntil(() -> ids(screen.articleListFragments[0]).equals(List.of(5004)));
        // the first list's count titles its tab; the second tab keeps its own title
        StandIn.idleUntil(() -> String.valueOf(screen.tabLayout.getTabAt(0).getText()).endsWith("(1)"));
        // The second tab keeps its plain title until its own list has loaded.
        assertEquals(screen.getString(R.string.mobile_set), String.valueOf(screen.tabLayout.getTabAt(1).getText()));
        screen.tabLayout.getTabAt(1).select();
        // The second list's adapter is created only after its tab is selected, hence the null
        // check.
        StandIn.idleUntil(() -> screen.articleListFragments[1].adapter != null && ids(screen.articleListFragments[1]).equals(List.of(5004)));
        assertTrue(screen.tabLayout.getTabAt(0).getText().toString().endsWith("(1)"));
        assertTrue(screen.tabLayout.getTabAt(1).getText().toString().endsWith("(1)"));
    }

    @Test
    public void theSearchBoxNarrowsTheDeviceListByTitleOrAuthorName() {
        Accounts.signInLocally("reader");
        ArticleRepository repository = new ArticleRepository(RuntimeEnvironment.getApplication());
        // Stores three articles in the repository directly, skipping any download.
        for (int id : new int[]{5001, 5004, 5006}) {
            repository.addArticle(Article.fromJson(StandIn.articleJson(id)));
        }
        MyArticlesFragment screen = myArticles().myArticlesFragment;
        screen.tabLayout.getTabAt(1).select();
        ArticleListFragments device = screen.articleListFragments[1];
        StandIn.idleUntil(() -> device.adapter != null && device.articles.size() == 3);

        screen.searchView.setQuery("Moradi", false);
        StandIn.idleUntil(() -> ids(device).size() == 2);
        // Two articles are expected to match "Moradi". The sort makes the check independent of the
        // filter's order; "contract" is expected to leave only 5004.
        assertEquals(List.of(5001, 5006), ids(device).stream().sorted().collect(Collectors.toList()));
        screen.searchView.setQuery("contract", false);
        StandIn.idleUntil(() -> ids(device).equals(List.of(5004)));
    }

    @Test
    public void signedOutTheScreenClosesWithTheSignInMessage() {
        ActivityMyArticles activity = myArticles();
        // Without a signed-in user the activity finishes during setup and shows the sign-in
        // message as a toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.not_login_message), ShadowToast.getTextOfLatestToast());
    }

    /** The screen as the drawer's "my articles" item opens it. */
    private static ActivityMyArticles myArticles() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Fires the drawer's menu item as a tap would; the resulting intent is then used to build
        // the screen.
        main.navigationView.getMenu().performIdentifierAction(R.id.mnu_my_articles, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityMyArticles activity = Robolectric.buildActivity(ActivityMyArticles.class, intent).setup().get();
        // Drains the main looper so the work queued during setup has run before the caller reads
        // the tabs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Integer> ids(ArticleListFragments list) {
        return list.articles.stream().map(Article::getId).collect(Collectors.toList());
    }
}
