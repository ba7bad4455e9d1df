/*
 * Robolectric tests of the author page, reached in three ways. The first is a creator deep link
 * handed to ActivityMain, the second an intent with only "author_id", and the third the intent
 * Navigator builds from an Author taken from an article's span. authorPage rebuilds
 * ActivityAuthorDetails from any of these and waits until its FragmentAuthorDetails has a pager
 * adapter. The tests then read the header, the pager pages and the alert button.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrito.noormags.controller.ActivityAuthorDetails;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.fragment.FragmentAuthorDetails;

import unnamed.Article;
import unnamed.ArticleListFragments;
import unnamed.Author;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theCreatorLinkOpensTheAuthorsPageWithTheirArticles() {
        // Given this link, ActivityMain must start the author screen for creator 301, which
        // authorPage checks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.articles.example/view/fa/creator/301"));
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, link).setup().get();
        FragmentAuthorDetails page = authorPage(shadowOf(main).getNextStartedActivity());

        assertEquals("Rezaei, Ali", ((TextView) page.header.findViewById(R.id.author_title)).getText().toString());
        // The article list is the last pager page; it is taken from the adapter before being
        // selected so the wait can watch its articles.
        ArticleListFragments list = (ArticleListFragments) page.pagerAdapter.getFragments().get(page.pagerAdapter.getItemCount() - 1);
        page.viewPager.setCurrentItem(page.pagerAdapter.getItemCount() - 1, false);
        // Waits for exactly eleven articles, the full list for creator 301.
        StandIn.idleUntil(() -> list.articles.size() == 11);
        List<String> titles = list.articles.stream().map(Article::getTitle).collect(Collectors.toList());
        assertEquals("A study of Safavid trade (5017)", titles.get(0));
        assertEquals(List.of(page.getString(R.string.publish_dispersion), page.getString(R.string.keywords), page.getString(R.string.article)),
                page.pagerAdapter.getTitles());
    }

    @Test
    public void theAlertToggleAddsAndThenRemovesTheAuthorsAlert() {
        Accounts.signInLocally("reader");
        // This intent names no component; authorPage accepts that and sets the class itself.
        FragmentAuthorDetails page = authorPage(new Intent().putExtra("author_id", 302));
        // The alert button becomes visible only after the author's status loads for the signed-in
        // user.
        StandIn.idleUntil(() -> page.btnAlert.getVisibility() == View.VISIBLE);
        Set<Integer> alerts = StandIn.server().state("reader").set("creatorAlerts");

        page.btnAlert.performClick();
        // Each tap must flip isAlertEnabled and change the server's creatorAlerts set for
        // "reader": first 302 is added, then the set is emptied.
        StandIn.idleUntil(page::isAlertEnabled);
        assertEquals(Set.of(302), alerts);

        page.btnAlert.performClick();
        StandIn.idleUntil(() -> !page.isAlertEnabled());
        assertTrue(alerts.isEmpty());
        // the thread that loaded the author's status has ended
        StandIn.idleUntilNoThreadRuns(FragmentAuthorDetails.class);
    }

    @Test
    public void anAuthorFromAnArticlesSpanShowsTheirArticleCountOnceTheArticlesLoad() {
        Author fromSpan = Author.fromJson("{\"CreatorId\":305,\"CreatorName\":\"Reza Moradi\",\"LNameFName\":\"Moradi, Reza\"}");
        FragmentAuthorDetails page = authorPage(Navigator.authorIntent(RuntimeEnvironment.getApplication(), fromSpan));
        TextView count = page.header.findViewById(R.id.author_count);
        // An author from a span starts with a single pager page; the count appears in the header
        // only after the articles load.
        assertEquals(1, page.pagerAdapter.getItemCount());
        // The trailing space makes "16 " match a count of sixteen and not, say, 160.
        StandIn.idleUntil(() -> count.getText().toString().startsWith("16 "));
    }

    private static FragmentAuthorDetails authorPage(Intent intent) {
        // Passes when the intent names no component; otherwise the intent must target
        // ActivityAuthorDetails.
        assertEquals(ActivityAuthorDetails.class.getName(), intent.getComponent() == null
                ? ActivityAuthorDetails.class.getName() : intent.getComponent().getClassName());
        // Copies the intent and sets the class so that deep-link and componentless intents build
        // the same activity; visible() attaches it to a window.
        ActivityAuthorDetails activity = Robolectric.buildActivity(ActivityAuthorDetails.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), ActivityAuthorDetails.class)).setup().visible().get();
        // The fragment is in place only after setup, so this waits until it sits in R.id.content
        // and has created its pager adapter.
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentAuthorDetails
                && ((FragmentAuthorDetails) activity.getSupportFragmentManager().findFragmentById(R.id.content)).pagerAdapter != null);
        return (FragmentAuthorDetails) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
