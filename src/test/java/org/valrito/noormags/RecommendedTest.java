/*
 * Covers recommended articles in two halves: ArticleSuggestionWorker, built with hand-made
 * WorkerParameters and run synchronously through doWork(), and ActivityRecommended with its
 * RecommendedFragment list. Expected ids and titles are read from StandIn's server data (the
 * per-user "recommended" arrays and the "articles" array), so the assertions follow that data
 * rather than fixed titles. Accounts.signInLocally picks whose recommendations apply, and the
 * server's per-user "recommendedRead" set records what the list has shown. A notification's tap
 * opens ActivityRecommended, which in turn starts ActivityArticleDetails for the suggested
 * article.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityRecommended;
import org.valrito.noormags.view.delegate.ItemViewRecommended;
import org.valrito.noormags.web.ArticleSuggestionWorker;

import com.google.gson.JsonElement;

import unnamed.Article;
import unnamed.RecommendedFragment;

@RunWith(RobolectricTestRunner.class)
public class RecommendedTest {
    /**
     * The application context from RuntimeEnvironment, used for WorkManager, the notification
     * manager and string lookups.
     */
    private Context app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theWorkerSignedInPostsOneOfTheRecommendedArticles() throws Exception {
        // Before the test runs the worker itself, exactly one unique work named
        // "ArticleSuggestionWorker" must already be registered from app start.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ArticleSuggestionWorker").get().size());
        Accounts.signInLocally("reader");

        // doWork is called directly rather than through WorkManager, so it runs on the test thread
        // and its Result can be compared at once.
        assertEquals(ListenableWorker.Result.success(), worker().doWork());

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.recommended_articles), notification.extras.getString(Notification.EXTRA_TITLE));
        String title = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The posted text must be one of the reader's recommended titles; its index then picks the
        // matching id, because titles() follows the order of ids().
        int index = titles("reader").indexOf(title);
        assertTrue(title, index >= 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityRecommended.class.getName(), tap.getComponent().getClassName());
        assertEquals(ids("reader").get(index).intValue(), tap.getIntExtra("article_id", 0));

        // a later suggestion of another article opens that article on its tap
        Article other = new Article();
        // (index + 1) % size takes the next recommended id and wraps around: with 4 ids and index
        // 3 it takes the id at 0, which differs from the first only when there are at least two
        // ids.
        other.setId(ids("reader").get((index + 1) % ids("reader").size()));
        other.setTitle("Other");
        worker().showNotification(other);
        // The second notification is looked up by the article's id, so each article's notification
        // has its own id and carries its own article_id for the tap.
        Notification second = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(other.getId());
        assertEquals(other.getId(), shadowOf(second.contentIntent).getSavedIntent().getIntExtra("article_id", 0));

        // Building ActivityRecommended from the first tap intent must make it start
        // ActivityArticleDetails right away for the same article_id.
        ActivityRecommended recommended = Robolectric.buildActivity(ActivityRecommended.class, tap).setup().get();
        Intent article = shadowOf(recommended).getNextStartedActivity();
        assertEquals(ActivityArticleDetails.class.getName(), article.getComponent().getClassName());
        assertEquals(ids("reader").get(index).intValue(), article.getIntExtra("article_id", 0));
        // the list under it finishes loading within this test
        RecommendedFragment list = (RecommendedFragment) recommended.getSupportFragmentManager().getFragments().get(0);
        // Waiting for the fragment's first page keeps its loading inside this test.
        StandIn.idleUntil(() -> list.currentPage > 0);
    }

    @Test
    public void theWorkerSignedOutFailsAndPostsNothing() {
        // Nobody is signed in here, so doWork must report failure and post no notification.
        assertEquals(ListenableWorker.Result.failure(), worker().doWork());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void theListShowsTheNewOnesFirstAndARowOpensItsArticle() {
        Accounts.signInLocally("scholar");
        // Marks 5006 as read for this user before the list loads, so that article shows as not
        // new.
        StandIn.server().state("scholar").set("recommendedRead").add(5006);
        ActivityRecommended activity = Robolectric.buildActivity(ActivityRecommended.class).setup().visible().get();
        RecommendedFragment fragment = (RecommendedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Four rows, one for each of this user's recommended articles, must be laid out before
        // they are read.
        StandIn.idleUntil(() -> fragment.recyclerView.getChildCount() == 4);

        List<String> shown = new ArrayList<>();
        List<Boolean> marked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ItemViewRecommended row = (ItemViewRecommended) fragment.recyclerView.getChildAt(i);
            shown.add(row.txtRecommended.getText().toString());
            marked.add(isMarked(row));
        }
        List<String> titles = titles("scholar");
        // Expected order: titles at indexes 1, 2 and 3 in server order, then index 0, the one
        // already read, moved to the end.
        assertEquals(List.of(titles.get(1), titles.get(2), titles.get(3), titles.get(0)), shown);
        // Marked means the row text carries a StyleSpan; only the article read beforehand comes
        // without one.
        assertEquals(List.of(true, true, true, false), marked);
        // what the list showed is read now
        assertTrue(StandIn.server().state("scholar").set("recommendedRead").containsAll(ids("scholar")));

        ItemViewRecommended first = (ItemViewRecommended) fragment.recyclerView.getChildAt(0);
        // Tapping the first row opens the article at index 1 of the ids and must drop that row's
        // mark at once, checked on the same row view.
        first.container.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityArticleDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(ids("scholar").get(1).intValue(), opened.getIntExtra("article_id", 0));
        assertEquals(false, isMarked(first));
    }

    /**
     * Counts StyleSpans over the row's whole text; one or more means marked.
     */
    private static boolean isMarked(ItemViewRecommended row) {
        return ((Spanned) row.txtRecommended.getText()).getSpans(0, row.txtRecommended.length(), StyleSpan.class).length > 0;
    }

    private ArticleSuggestionWorker worker() {
        // Hand-built parameters with a random id, empty input data and no tags, and a direct
        // executor (Runnable::run), so any work handed to it runs on the calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new ArticleSuggestionWorker(app, parameters);
    }

    private static List<Integer> ids(String user) {
        List<Integer> ids = new ArrayList<>();
        // Reads the user's array under "recommended" in the server data, keeping its order.
        StandIn.server().data.getAsJsonObject("recommended").getAsJsonArray(user).forEach(id -> ids.add(id.getAsInt()));
        return ids;
    }

    private static List<String> titles(String user) {
        List<String> titles = new ArrayList<>();
        for (int id : ids(user)) {
            // For each id the whole "articles" array is scanned on "ArticleId"; an id with no
            // article adds no title, which would make title indexes stop matching id indexes.
            for (JsonElement article : StandIn.server().data.getAsJsonArray("articles")) {
                if (article.getAsJsonObject().get("ArticleId").getAsInt() == id) {
                    titles.add(article.getAsJsonObject().get("Title").getAsString());
                }
            }
        }
        return titles;
    }
}
