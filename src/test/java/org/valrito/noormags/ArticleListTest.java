/*
 * Robolectric tests that the article list screen shows exactly the articles the navigation code
 * asks for. The requests come from an issue, a tome of a congress volume, or the similar and
 * see-also menu items of the details screen. Each test lets the app start an intent, rebuilds
 * ActivityArticleList from it through listOf, and compares the row titles with titles computed
 * from the data StandIn.server() serves. Helpers look items up in that data by an integer key and
 * fail the test when a lookup finds nothing.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityArticleInfo;
import org.valrito.noormags.controller.ActivityArticleList;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewArticle;

import unnamed.Article;
import unnamed.Issue;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    /**
     * Built fresh before each test; intents started from it are read back through its shadow.
     */
    private ActivityMain main;

    @Before
    public void setUp() {
        StandIn.server();
        Accounts.signInLocally("reader");
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @Test
    public void anIssueListsExactlyItsArticlesAndARowOpensItsArticle() {
        // In the served data, the first listed article of issue 1013 is 5005, and the row tap
        // below relies on that.
        Navigator.openIssueArticles(main, Issue.fromJson(item("issues", "NumberId", 1013).toString()));
        RecyclerView list = listOf(shadowOf(main).getNextStartedActivity());
        assertEquals(titlesWhere("NumberId", 1013), titles(list));

        ItemViewArticle row = (ItemViewArticle) list.getChildAt(0);
        assertEquals(View.VISIBLE, row.imgPdf.getVisibility());
        // The click on the row's container opens the details screen with the article as JSON in
        // the "article" extra.
        row.container.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityArticleDetails.class.getName(), article.getComponent().getClassName());
        assertEquals(5005, Article.fromJson(article.getStringExtra("article")).getId());
    }

    @Test
    public void aCongressVolumeListsTheArticlesOfItsTome() {
        Navigator.openIssueArticlesWithTome(main, Issue.fromJson(item("issues", "NumberId", 1111).toString()), 11112, true);
        RecyclerView list = listOf(shadowOf(main).getNextStartedActivity());
        assertEquals(titlesWhere("TomeId", 11112), titles(list));

        ((ItemViewArticle) list.getChildAt(0)).txtArticleInfo.performClick();
        assertEquals(ActivityArticleInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArticleScreensSimilarAndSeeAlsoItemsListThoseArticles() {
        // Passes the served JSON unchanged, with no Article round trip, so the details screen
        // starts from raw server fields.
        Intent open = new Intent(main, ActivityArticleDetails.class).putExtra("article", item("articles", "ArticleId", 5001).toString());
        ActivityArticleDetails details = Robolectric.buildActivity(ActivityArticleDetails.class, open).setup().get();

        // Menu items are driven through the details fragment directly; each selection must start
        // an ActivityArticleList, which listOf asserts.
        details.detailsFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_similar_articles));
        // The list must show exactly these three articles, in this order.
        assertEquals(titlesOf(5002, 5003, 5004), titles(listOf(shadowOf(details).getNextStartedActivity())));
        details.detailsFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_see_also));
        assertEquals(titlesOf(5012, 5017, 5022), titles(listOf(shadowOf(details).getNextStartedActivity())));
    }

    /**
     * Linear scan of a served array for the first item whose key equals value; every item in the
     * array must carry the key, since get(key) is read without a null check.
     */
    static JsonObject item(String list, String key, int value) {
        for (JsonElement e : StandIn.server().data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(list + " has no " + key + " " + value);
    }

    /**
     * Unlike item(), skips articles whose key is absent or JSON null, such as articles outside any
     * tome when filtering by TomeId, and keeps the served order.
     */
    private static List<String> titlesWhere(String key, int value) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : StandIn.server().data.getAsJsonArray("articles")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == value) {
                titles.add(e.getAsJsonObject().get("Title").getAsString());
            }
        }
        return titles;
    }

    private static List<String> titlesOf(int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            titles.add(item("articles", "ArticleId", id).get("Title").getAsString());
        }
        return titles;
    }

    /** Starts the list screen with the intent that the app built and waits for its rows. */
    private static RecyclerView listOf(Intent intent) {
        assertEquals(ActivityArticleList.class.getName(), intent.getComponent().getClassName());
        ActivityArticleList screen = Robolectric.buildActivity(ActivityArticleList.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for at least one row; titles() then checks the row count against the adapter.
        StandIn.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((ItemViewArticle) list.getChildAt(i)).txtArticleTitle.getText().toString());
        }
        // Guards against a partly laid-out list: every adapter item must have a row, or the
        // compared titles would be incomplete.
        assertEquals(list.getAdapter().getItemCount(), titles.size());
        return titles;
    }
}
