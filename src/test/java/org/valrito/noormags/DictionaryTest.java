/*
 * Robolectric tests of the dictionary panel opened from an article's details screen. setUp places
 * a downloaded HTML article for ARTICLE so the screen opens in local HTML mode. Each test sets the
 * HTML fragment's selected text, taps the dictionary button and looks the DictionaryFragment up in
 * the fragment manager. Lookups run asynchronously, so each test waits on a visible result before
 * asserting: result rows, the no-result message, or the root line.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityArticleDetails;

import unnamed.DictionaryFragment;
import unnamed.StorageManager;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Article id used both for the file written in setUp and for the screen that is opened.
     */
    private static final int ARTICLE = 5001;
    private ActivityArticleDetails activity;

    @Before
    public void setUp() throws Exception {
        StandIn.server().start();
        Accounts.signInLocally("reader");
        // a downloaded HTML article: the screen opens it in the local HTML mode
        Files.write(new File(StorageManager.getInstance().getArticleDir(ARTICLE), "article.html").toPath(),
                "<html><body>kitab</body></html>".getBytes(StandardCharsets.UTF_8));
        activity = ArticleDownloadTest.openArticle(ARTICLE);
    }

    @Test
    public void aSelectedWordInTheListShowsItsRootAndDefinitionsAndABookTapOpensItsPage() {
        // the WebView's selection, as its script hands it over when the finger lifts
        activity.detailsFragment.htmlFragment.selectedText = "kitab";
        // The button takes the selected text set above and opens the dictionary for that word.
        activity.detailsFragment.dicBtn.performClick();
        DictionaryFragment dictionary = dictionary();
        // Rows arrive after the lookup; only rows 1 and 2 are asserted below.
        StandIn.idleUntil(() -> dictionary.resultContainer.getChildCount() > 0);

        assertEquals("kitab", dictionary.wordView.getText().toString());
        // The word's root is shown in brackets, with its letters joined by hyphens.
        assertEquals("[k-t-b]", dictionary.spellView.getText().toString());
        assertEquals("A book; something written.(Lisan al-Arab)", text(dictionary, 1).toString());
        assertEquals("Book, volume.-Scripture.(Dehkhoda)", text(dictionary, 2).toString());

        Spanned book = (Spanned) text(dictionary, 2);
        // The tap is given the row view that holds the span and must start a VIEW intent for the
        // book's page.
        book.getSpans(0, book.length(), ClickableSpan.class)[0].onClick(dictionary.resultContainer.getChildAt(2));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://library.example/fa/book/view/22", view.getDataString());
    }

    @Test
    public void aWordNotInTheListShowsNoItem() {
        activity.detailsFragment.htmlFragment.selectedText = "kitab";
        activity.detailsFragment.dicBtn.performClick();
        DictionaryFragment dictionary = dictionary();
        // Submits a new query; a word missing from the list shows the no-result text with the
        // progress bar hidden.
        dictionary.searchView.setQuery("qalam", true);
        StandIn.idleUntil(() -> dictionary.noItemView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dictionary.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.error_no_result), dictionary.noItemView.getText().toString());
    }

    @Test
    public void aWordWithoutARootClearsTheEarlierRootAndItsTapOpensNothing() {
        activity.detailsFragment.htmlFragment.selectedText = "kitab";
        activity.detailsFragment.dicBtn.performClick();
        DictionaryFragment dictionary = dictionary();
        // Waits for the first word's root so the clearing below is a real change, not an empty
        // view that was never filled.
        StandIn.idleUntil(() -> "[k-t-b]".equals(dictionary.spellView.getText().toString()));
        dictionary.searchView.setQuery("daftar", true);
        StandIn.idleUntil(() -> "daftar".equals(dictionary.wordView.getText().toString()));

        assertEquals("", dictionary.spellView.getText().toString());
        // With no root shown, tapping the root line starts no activity.
        dictionary.spellView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private DictionaryFragment dictionary() {
        // The fragment is added after the click, so this waits until the manager holds one and
        // then returns the first it finds.
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DictionaryFragment));
        return (DictionaryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DictionaryFragment).findFirst().get();
    }

    private static CharSequence text(DictionaryFragment dictionary, int row) {
        return ((TextView) dictionary.resultContainer.getChildAt(row)).getText();
    }
}
