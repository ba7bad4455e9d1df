/*
 * Robolectric tests of the article info screen. Each test opens ActivityArticleInfo, either
 * through the details screen's info button or directly with an article extra. It waits for the
 * ViewPager2 pages to exist, then reads the abstract, keywords and bibliography pages and taps
 * their links. Pages are found by the fragment tag the adapter gives them, so a helper must first
 * select a page and idle until its view exists. Expected values come from the data that
 * StandIn.server() serves, and every test signs in the local user "reader" after starting that
 * server.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityArticleInfo;
import org.valrito.noormags.controller.ActivityKeyword;
import org.valrito.noormags.controller.ActivityMagList;
import org.valrito.noormags.view.fragment.FragmentArticleAbstract;
import org.valrito.noormags.view.fragment.FragmentArticleDetails;
import org.valrito.noormags.view.fragment.FragmentArticleInfo;
import org.valrito.noormags.view.fragment.FragmentArticleKeywords;

import unnamed.Article;
import unnamed.ArticleListFragments;
import unnamed.Author;
import unnamed.PublishDispersionFragment;
import unnamed.RelatedKeywordsFragment;

@RunWith(RobolectricTestRunner.class)
public class ArticleInfoTest {
    @Before
    public void setUp() throws Exception {
        StandIn.server().start();
        Accounts.signInLocally("reader");
    }

    @Test
    public void theInfoButtonShowsTheAbstractFirstAndTheKeywordsInTheirTab() {
        ActivityArticleDetails details = ArticleDownloadTest.openArticle(5001);
        FragmentArticleDetails fragment = ArticleDetailsTest.shown(details);
        // The click only queues an intent; info() then builds the screen from that intent, so the
        // test follows the same extras that the details screen puts in.
        fragment.info.performClick();
        ActivityArticleInfo info = info(shadowOf(details).getNextStartedActivity());

        // Checked before keywordsOf is called, because that helper moves the pager to page 0; the
        // screen opens on page 1, the abstract.
        assertEquals(1, info.viewPager.getCurrentItem());
        assertEquals(info.getString(R.string.article_abstract), info.tabLayout.getTabAt(1).getText().toString());
        assertEquals("This article examines inheritance in Journal of Islamic Law.", abstractOf(info));
        assertEquals("justice\u061b family\u061b ", keywordsOf(info).txtKeywords.getText().toString());

        // Jumps without smooth scrolling so the page is created on the next idle, then waits for
        // its view before casting it to the bibliography fragment.
        info.viewPager.setCurrentItem(2, false);
        StandIn.idleUntil(() -> fragment(info, 2) != null && fragment(info, 2).getView() != null);
        FragmentArticleInfo bibliography = (FragmentArticleInfo) fragment(info, 2);
        assertEquals("No. 1, 2022", bibliography.txtIssueTitle.getText().toString());
        // The subject span opens the magazine list; its intent is checked before the author tap so
        // each assertion reads the intent of its own tap.
        tapFirstSpan(bibliography.txtSubjectTitle);
        assertEquals(ActivityMagList.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        tapFirstSpan(bibliography.txtAuthor);
        // The author span passes the author as JSON in the "author" extra, parsed back here to
        // check id 302.
        assertEquals(302, Author.fromJson(shadowOf(info).getNextStartedActivity().getStringExtra("author")).getId());
    }

    @Test
    public void withoutAnAuthorAbstractTheMechanicalOneShowsWithItsLabel() {
        ActivityArticleInfo info = info(articleInfoIntent(5005));
        assertEquals("Mechanical abstract\nMachine summary: contract law; manuscript; science.", abstractOf(info));
        // started with the article's id alone
        ActivityArticleInfo byId = info(new Intent().putExtra("article_id", 5005));
        // Loading by id alone must end in the same abstract text as the full article extra,
        // mechanical label and all.
        assertEquals(abstractOf(info), abstractOf(byId));
    }

    @Test
    public void aFailedLoadShowsRetryThatLoadsTheTabs() throws Exception {
        StandIn.server().stop();
        // Built directly rather than through info(), which would wait for an adapter that cannot
        // appear while the server is stopped.
        ActivityArticleInfo info = Robolectric.buildActivity(ActivityArticleInfo.class, articleInfoIntent(5001)).setup().get();
        // Looked up in the loading view before it is shown; the wait below then holds until the
        // failed load reveals it.
        Button retry = retryButton(info.loadingMaster);
        StandIn.idleUntil(() -> retry.isShown());
        StandIn.server().start();
        // The server is back before the tap, so the retried load succeeds and sets the pager's
        // adapter.
        retry.performClick();
        StandIn.idleUntil(() -> info.viewPager.getAdapter() != null);
        // After a good load the whole retry container is hidden, not only the button.
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }

    @Test
    public void aKeywordsPageListsExactlyTheArticlesWithThatKeyword() {
        ActivityArticleInfo info = info(articleInfoIntent(5001));
        FragmentArticleKeywords keywords = keywordsOf(info);
        // The first keyword of article 5001 is "justice", so its span starts the keyword screen.
        tapFirstSpan(keywords.txtKeywords);

        Intent open = shadowOf(info).getNextStartedActivity();
        ActivityKeyword keyword = Robolectric.buildActivity(ActivityKeyword.class, open).setup().get();
        // Page 2 of the keyword screen is its article list; it fills asynchronously, so the wait
        // comes before the titles are compared.
        ArticleListFragments list = (ArticleListFragments) keyword.pagerAdapter.getItem(2);
        StandIn.idleUntil(() -> !list.articles.isEmpty());
        List<String> expected = new ArrayList<>();
        for (JsonElement e : StandIn.server().data.getAsJsonArray("articles")) {
            // Matching the quoted string in the array's JSON text keeps only exact "justice"
            // entries, so a keyword such as "injustice" would not count.
            if (e.getAsJsonObject().getAsJsonArray("Keywords").toString().contains("\"justice\"")) {
                expected.add(e.getAsJsonObject().get("Title").getAsString());
            }
        }
        assertEquals(expected, list.articles.stream().map(Article::getTitle).collect(Collectors.toList()));
        // The tab title has two spaces before the count; three matches, for example, would read
        // "Article  (3)".
        assertEquals("Article  (" + expected.size() + ")", keyword.tabLayout.getTabAt(2).getText().toString());

        PublishDispersionFragment dispersion = (PublishDispersionFragment) keyword.pagerAdapter.getItem(0);
        RelatedKeywordsFragment related = (RelatedKeywordsFragment) keyword.pagerAdapter.getItem(1);
        // Waits on the first year because the text fills only after its load; the full string
        // lists each year with its count, one per line.
        StandIn.idleUntil(() -> dispersion.text.getText().toString().startsWith("2022"));
        assertEquals("2022: 4\n2023: 4\n2024: 4\n", dispersion.text.getText().toString());
        StandIn.idleUntil(() -> related.text.getText().toString().startsWith("family"));
        assertEquals("family\u061b language\u061b learning\u061b market\u061b revelation\u061b ", related.text.getText().toString());
    }

    /**
     * Round-trips the served JSON through Article so the extra holds the app's own serialised
     * form; item() fails the test if the id is absent.
     */
    private static Intent articleInfoIntent(int id) {
        Article article = Article.fromJson(ArticleListTest.item("articles", "ArticleId", id).toString());
        return new Intent().putExtra("article", Article.toJson(article));
    }

    /**
     * Waits for the adapter and for page 1, the abstract, since every caller reads that page or
     * the pager's current item first.
     */
    private static ActivityArticleInfo info(Intent intent) {
        ActivityArticleInfo info = Robolectric.buildActivity(ActivityArticleInfo.class, intent).setup().get();
        StandIn.idleUntil(() -> info.viewPager.getAdapter() != null && fragment(info, 1) != null);
        return info;
    }

    /** The page that ViewPager2's adapter shows at the position (it tags it "f" + position). */
    private static Fragment fragment(ActivityArticleInfo info, int position) {
        return info.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static String abstractOf(ActivityArticleInfo info) {
        return ((FragmentArticleAbstract) fragment(info, 1)).txtAbstract.getText().toString();
    }

    /**
     * Leaves the pager on page 0 as a side effect, so callers that check the current item must do
     * so before calling this.
     */
    private static FragmentArticleKeywords keywordsOf(ActivityArticleInfo info) {
        info.viewPager.setCurrentItem(0, false);
        StandIn.idleUntil(() -> fragment(info, 0) != null && fragment(info, 0).getView() != null);
        return (FragmentArticleKeywords) fragment(info, 0);
    }

    /**
     * The text must be a Spanned holding at least one ClickableSpan, or the cast or the index
     * throws; only the first span that getSpans returns is tapped.
     */
    private static void tapFirstSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Depth-first search for the first Button whose text equals the loading_retry string; returns
     * null when the tree has none.
     */
    private static Button retryButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(view.getContext().getString(R.string.loading_retry))) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = retryButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
