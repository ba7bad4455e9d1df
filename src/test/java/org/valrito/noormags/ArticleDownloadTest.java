/*
 * Tests the article download flow on ActivityArticleDetails, opened by openArticle from Article
 * JSON, with reader signed in and StandIn.server() started before each test. The credit given on
 * the server decides what happens when downloadPdfBtn or downloadDocBtn is clicked: either a file
 * is fetched into StorageManager's article folder or the purchase dialog appears. The tests check
 * the files, the opened viewers, the completion notification and the stored Article. They also
 * cover failure on a lost connection, resuming a partial download, save-as and share.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityCreditCharge;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.fragment.FragmentArticleDetails;
import org.valrito.noormags.web.service.GsonSettings;

import unnamed.Article;
import unnamed.ArticleDownloader;
import unnamed.ArticleRepository;
import unnamed.Author;
import unnamed.Navigator;
import unnamed.StorageManager;

@RunWith(RobolectricTestRunner.class)
public class ArticleDownloadTest {
    private static final int ARTICLE = 5001;

    @Before
    public void setUp() throws Exception {
        StandIn.server().start();
        Accounts.signInLocally("reader");
    }

    @Test
    public void withoutCreditTheDownloadShowsThePurchaseDialogAndWritesNoFile() {
        // Signing in a second account selects it, so this test runs as newcomer, who has no
        // credit.
        Accounts.signInLocally("newcomer");
        ActivityArticleDetails activity = openArticle(ARTICLE);
        activity.detailsFragment.downloadPdfBtn.performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_purchase),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the work queued by the dialog's click has run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCreditCharge.class.getName(), charge.getComponent().getClassName());
        assertEquals(ARTICLE, charge.getIntExtra("article_id", 0));
        assertEquals("pdf", charge.getStringExtra("content_type"));
        // Zero entries means the folder exists but nothing was written to it, and the server
        // recorded no download for newcomer.
        assertEquals(0, StorageManager.getInstance().getArticleDir(ARTICLE).list().length);
        assertTrue(StandIn.server().state("newcomer").set("downloads").isEmpty());
    }

    @Test
    public void withCreditThePdfLandsInTheArticleFolderAndOpensWithItsPages() throws Exception {
        // Gives reader credit for one download; the last argument is the charge's expiry.
        StandIn.server().giveCredit("reader", 1, "2025-03-21 00:00:00");
        ActivityArticleDetails activity = openArticle(ARTICLE);
        FragmentArticleDetails details = activity.detailsFragment;
        details.downloadPdfBtn.performClick();
        // core is set once the PDF viewer has opened the file, so the wait covers both the
        // download and the opening.
        StandIn.idleUntil(() -> details.pdfFragment.core != null);

        File pdf = new File(StorageManager.getInstance().getArticleDir(ARTICLE), "Article " + ARTICLE + ".pdf");
        // ISO-8859-1 maps each byte to one char, so any binary content decodes and only the %PDF
        // header is compared.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(2, details.pdfFragment.seekBar.getMax());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(activity.getString(R.string.download_completed),
                shadowOf(shadowOf(notifications).getNotification(1395)).getContentTitle());
        assertTrue(StandIn.server().state("reader").set("downloads").contains(ARTICLE));

        // The download also stores the article locally; getArticles with an empty string returns
        // it first, with its authors in server order.
        Article stored = new ArticleRepository(RuntimeEnvironment.getApplication()).getArticles("").get(0);
        assertEquals(ARTICLE, stored.getId());
        assertEquals(List.of("Maryam Ahmadi", "Reza Moradi"),
                stored.getAuthors().stream().map(Author::getName).collect(Collectors.toList()));
    }

    @Test
    public void aDownloadThatLosesTheConnectionShowsDownloadFailedAndWritesNoFile() throws Exception {
        StandIn.server().giveCredit("reader", 1, "2025-03-21 00:00:00");
        ActivityArticleDetails activity = openArticle(ARTICLE);
        // an earlier download holds the queue while the connection goes
        CountDownLatch earlier = new CountDownLatch(1);
        // A task blocked on the latch occupies the downloader's executor, so the download
        // submitted by the click waits behind it.
        ArticleDownloader.getInstance().executor.submit(() -> {
            earlier.await();
            return null;
        });
        activity.detailsFragment.downloadPdfBtn.performClick();
        // pdfUrl is set while the server is still up; stopping the server only after that makes
        // the file transfer itself fail.
        StandIn.idleUntil(() -> activity.detailsFragment.pdfUrl != null);
        StandIn.server().stop();
        // Releasing the latch lets the queued download run against the stopped server.
        earlier.countDown();

        StandIn.idleUntil(() -> activity.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // the button's progress bar is hidden again
        for (int i = 0; i < activity.detailsFragment.downloadPdfBtn.getChildCount(); i++) {
            View child = activity.detailsFragment.downloadPdfBtn.getChildAt(i);
            assertFalse(child instanceof ProgressBar && child.getVisibility() == View.VISIBLE);
        }
        assertFalse(activity.detailsFragment.isPdfAvailable());
    }

    @Test
    public void aDownloadedHtmlArticleOpensInFragmentHtmlWithTheFindBar() {
        StandIn.server().giveCredit("reader", 1, "2025-03-21 00:00:00");
        ActivityArticleDetails activity = openArticle(ARTICLE);
        FragmentArticleDetails details = activity.detailsFragment;
        details.btnHtml.performClick();
        // The HTML mode is chosen first, so the document button downloads the zipped HTML article.
        details.downloadDocBtn.performClick();
        StandIn.idleUntil(() -> details.htmlFragment.webView != null);

        // The web view loads article.html from the article's folder, which is named by its id.
        assertTrue(shadowOf(details.htmlFragment.webView).getLastLoadedUrl().endsWith("/" + ARTICLE + "/article.html"));
        assertEquals(View.VISIBLE, details.dicBtn.getVisibility());
        details.btnSearchHtml.performClick();
        assertEquals(View.VISIBLE, details.findLayout.getVisibility());
        details.editFind.setText("inheritance");
        // Enter in the find box runs the search, which stores the typed text as searchQuery.
        details.editFind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("inheritance", details.htmlFragment.searchQuery);
    }

    @Test
    public void aResumedDownloadThatTheServerSendsWholeReplacesThePartLeftBefore() throws Exception {
        StandIn.server().giveCredit("reader", 1, "2025-03-21 00:00:00");
        // the first bytes and the date of the zipped article, left by a download that stopped
        URLConnection whole = new URL(StandIn.server().url() + "/Download/Html/" + ARTICLE).openConnection();
        // The full zip is fetched directly from the server so its size can be compared with the
        // finished file.
        byte[] zip = whole.getInputStream().readAllBytes();
        File target = new File(StorageManager.getInstance().getArticleDir(ARTICLE), "Article " + ARTICLE + ".zip");
        // The .part file holds the first 100 bytes and the .lm file holds the Last-Modified
        // header, as a stopped download would leave them beside the target.
        Files.write(new File(target + ".part").toPath(), Arrays.copyOf(zip, 100));
        Files.write(new File(target + ".lm").toPath(), whole.getHeaderField("Last-Modified").getBytes());

        ActivityArticleDetails activity = openArticle(ARTICLE);
        activity.detailsFragment.btnHtml.performClick();
        activity.detailsFragment.downloadDocBtn.performClick();
        StandIn.idleUntil(() -> activity.detailsFragment.htmlFragment.webView != null);
        // When the server sends the whole body, the part must be replaced: for a 5,000-byte zip,
        // appending to the 100-byte part would leave 5,100 bytes instead of 5,000.
        assertEquals(zip.length, target.length());
    }

    @Test
    public void saveAsWritesTheCopyToThePublicArticlesFolder() throws Exception {
        StandIn.server().giveCredit("reader", 1, "2025-03-21 00:00:00");
        ActivityArticleDetails activity = openArticle(ARTICLE);
        FragmentArticleDetails details = activity.detailsFragment;
        details.downloadPdfBtn.performClick();
        StandIn.idleUntil(() -> details.pdfFragment.core != null);

        shadowOf(activity).clickMenuItem(R.id.action_save_as);
        // The copy is named by the article's title and placed in the Pdf folder of the public
        // articles root.
        File copy = new File(new File(StorageManager.getInstance().getArticlesRoot(), "Pdf"), details.article.getTitle() + ".pdf");
        // Equal length with the downloaded PDF shows that the whole file was copied.
        assertEquals(details.getPdfFile().length(), copy.length());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_VIEW, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void shareSendsTheArticleLink() {
        ActivityArticleDetails activity = openArticle(ARTICLE);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The menu starts a chooser; the ACTION_SEND intent it wraps carries the link as text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.articles.example/view/fa/articlepage/" + ARTICLE));
    }

    /** The article screen as Navigator.openArticle starts it from a list, with the article of the stand-in's data. */
    static ActivityArticleDetails openArticle(int id) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The Article is parsed from StandIn.articleJson with the app's Gson settings, so its
        // fields parse as the app parses them.
        Navigator.openArticle(main, GsonSettings.getGson().fromJson(StandIn.articleJson(id), Article.class));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityArticleDetails activity = Robolectric.buildActivity(ActivityArticleDetails.class, intent).setup().get();
        // Idled so the screen's first work on the main thread has run before a test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
