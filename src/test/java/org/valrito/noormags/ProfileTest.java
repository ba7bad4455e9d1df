/*
 * Covers the profile screen and buying credit against StandIn.server(). signIn signs in locally
 * and clears the user's server-side downloads and charge expiry, so every test starts without
 * credit. choose taps a product row in CreditChargeFragment and opens the ActivityWebView its
 * order starts. returnFromThePage then fetches the payment page over HTTP and hands its redirect
 * target to the WebView's client, as a browser would. Tests set payOrders to true before returning
 * when the order should count as paid; tearDown sets it back so that does not carry into the next
 * test.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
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
import org.valrito.noormags.controller.ActivityProfile;
import org.valrito.noormags.controller.ActivityWebView;
import org.valrito.noormags.view.delegate.ItemViewCreditCharge;
import org.valrito.noormags.view.fragment.FragmentProfile;
import org.valrito.standin.StandInServer;
import org.valrito.util.TextUtils;

import android.webkit.WebView;

import unnamed.CodeChargeFragment;
import unnamed.CreditChargeFragment;
import unnamed.MagazineRepository;
import unnamed.ResultStatus;
import unnamed.PaymentResult;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        // Resets the server's flag after every test, paid or not.
        StandIn.server().payOrders = false;
    }

    @Test
    public void theProfileShowsTheUsersDataAndCreditFromTheStandIn() {
        StandInServer.UserState state = signIn("reader");
        // Grants 25 downloads after signIn has cleared the credit, so the profile's count comes
        // only from this grant.
        StandIn.server().giveCredit("reader", 25, "2025-06-01 10:00:00");

        FragmentProfile profile = openProfile();
        assertEquals("reader", profile.txtUserName.getText().toString());
        assertEquals("Sara", profile.txtFirstName.getText().toString());
        assertEquals("Ahmadi", profile.txtLastName.getText().toString());
        assertEquals("sara@mail.example", profile.txtEmail.getText().toString());
        // latin turns the shown digits into Latin digits before comparing.
        assertEquals("0912-000-1111", latin(profile.txtMobile));
        assertEquals("1400/01/01", latin(profile.txtRegisterDate));
        assertEquals("1403/09/11", latin(profile.txtLastLogin));
        assertEquals("25 مقاله ", latin(profile.txtRemainDownloadCount));
        assertEquals("1404/03/11", latin(profile.txtRemainTime));
        // Showing the profile spends nothing; the server still holds 25.
        assertEquals(25, state.downloadsLeft);
    }

    @Test
    public void aPurchaseLeftUnpaidChangesNoCreditAndIsCancelled() throws Exception {
        StandInServer.UserState state = signIn("payer");
        ActivityCreditCharge charge = Robolectric.buildActivity(ActivityCreditCharge.class).setup().visible().get();
        ActivityWebView payment = choose(charge, 0);

        // payOrders is still false here, so the return counts as unpaid. The payment screen closes
        // with the cancelled toast, the charge screen stays open and no credit is added.
        returnFromThePage(payment.webView, shadowOf(payment.webView).getLastLoadedUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        assertFalse(charge.isFinishing());
        assertEquals(0, state.downloadsLeft);
    }

    @Test
    public void aPaidPurchaseAddsTheCreditThatTheProfileThenShowsAndTheDownloadGoesThrough() throws Exception {
        StandInServer.UserState state = signIn("buyer");
        FragmentProfile profile = openProfile();
        assertEquals("0 مقاله ", latin(profile.txtRemainDownloadCount));
        // Before paying, the article link is refused for lack of credit, and the expiry shows the
        // expired text.
        assertEquals(ResultStatus.CREDIT_REQUIRED, MagazineRepository.getInstance().getPdfLink(5001).getStatus());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.charge_expired), profile.txtRemainTime.getText().toString());

        profile.btnCreditCharge.performClick();
        Intent open = shadowOf(profile.getActivity()).getNextStartedActivity();
        ActivityCreditCharge charge = Robolectric.buildActivity(ActivityCreditCharge.class, open).setup().visible().get();
        // Product row 1 is the one expected to add 50 downloads.
        ActivityWebView payment = choose(charge, 1);
        StandIn.server().payOrders = true;
        returnFromThePage(payment.webView, shadowOf(payment.webView).getLastLoadedUrl());

        assertEquals(50, state.downloadsLeft);
        assertTrue(charge.isFinishing());
        // The charge screen finishes with RESULT_OK and a SUCCESSFUL status for whichever screen
        // started it.
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());
        assertEquals(PaymentResult.PaymentStatus.SUCCESSFUL, shadowOf(charge).getResultIntent().getSerializableExtra("sales_result"));
        // The open profile refreshes to 50 by itself, without being reopened.
        StandIn.idleUntil(() -> latin(profile.txtRemainDownloadCount).equals("50 مقاله "));
        assertFalse(profile.txtRemainTime.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.charge_expired)));
        // the download check that the article screen makes now passes
        assertEquals(ResultStatus.OK, MagazineRepository.getInstance().getPdfLink(5001).getStatus());
        // The successful link request used one download: 50 becomes 49.
        assertEquals(49, state.downloadsLeft);
    }

    @Test
    public void aPaidPurchaseFromTheArticlesDialogTellsTheArticleItCanDownload() throws Exception {
        signIn("reader");
        ActivityArticleDetails article = ArticleDownloadTest.openArticle(5001);
        article.detailsFragment.downloadPdfBtn.performClick();
        // Without credit the download tap shows a dialog, and its positive button starts the
        // charge screen.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        Intent open = shadowOf(article).getNextStartedActivity();

        ActivityCreditCharge charge = Robolectric.buildActivity(ActivityCreditCharge.class, open).setup().visible().get();
        ActivityWebView payment = choose(charge, 0);
        StandIn.server().payOrders = true;
        returnFromThePage(payment.webView, shadowOf(payment.webView).getLastLoadedUrl());
        assertTrue(charge.isFinishing());

        // the system hands the charge screen's result back to the article
        shadowOf(article).receiveResult(open, shadowOf(charge).getResultCode(), shadowOf(charge).getResultIntent());
        assertEquals(article.getString(R.string.you_can_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChargeCodeIsRefusedWhileNoneIsSet() throws Exception {
        StandInServer.UserState state = signIn("coder");
        ActivityCreditCharge charge = Robolectric.buildActivity(ActivityCreditCharge.class).setup().visible().get();
        // The code option adds a CodeChargeFragment, which loads its own page in a WebView.
        charge.codechargepayment.performClick();
        StandIn.idleUntil(() -> charge.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CodeChargeFragment));
        CodeChargeFragment code = (CodeChargeFragment) charge.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CodeChargeFragment).findFirst().get();
        StandIn.idleUntil(() -> shadowOf(code.webView).getLastLoadedUrl() != null);

        // Appends a code query to the page address. With no code set up on the server it is
        // refused: the payment error toast shows, credit stays 0 and the fragment is removed.
        returnFromThePage(code.webView, shadowOf(code.webView).getLastLoadedUrl() + "?code=NOOR-1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, state.downloadsLeft);
        StandIn.idleUntil(() -> !code.isAdded());
    }

    /** A signed-in user without credit. */
    private static StandInServer.UserState signIn(String user) {
        Accounts.signInLocally(user);
        StandInServer.UserState state = StandIn.server().state(user);
        // Clears both downloads and expiry, so state left by an earlier test cannot give this user
        // credit.
        state.downloadsLeft = 0;
        state.chargeExpiry = null;
        return state;
    }

    private static FragmentProfile openProfile() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        MenuItem item = main.navigationView.getMenu().findItem(R.id.mnu_profile);
        // The profile item must be visible, which it is only for a signed-in user.
        assertTrue(item.isVisible());
        main.onNavigationItemSelected(item);
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityProfile activity = Robolectric.buildActivity(ActivityProfile.class, open).setup().visible().get();
        FragmentProfile profile = (FragmentProfile) activity.getSupportFragmentManager().getFragments().get(0);
        // A filled download count shows that the profile data has arrived from the server.
        StandIn.idleUntil(() -> profile.txtRemainDownloadCount.length() > 0);
        return profile;
    }

    /** Chooses a product of the charge screen and opens the payment page that its order returns. */
    private static ActivityWebView choose(ActivityCreditCharge charge, int row) {
        CreditChargeFragment products = (CreditChargeFragment) charge.getSupportFragmentManager().getFragments().get(0);
        // Waits for all three products and for enough laid-out rows to hold the requested index.
        StandIn.idleUntil(() -> products.products.size() == 3 && products.recyclerView.getChildCount() > row);
        ((ItemViewCreditCharge) products.recyclerView.getChildAt(row)).container.performClick();
        StandIn.idleUntil(() -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent open = shadowOf(charge).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityWebView.class, open).setup().get();
    }

    /** Does what the browser does on the page: follows it to its return address, which the page's client then sees. */
    private static void returnFromThePage(WebView webView, String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so Location is the page's own return address rather than a
        // header of the final page.
        connection.setInstanceFollowRedirects(false);
        String back = connection.getHeaderField("Location");
        connection.disconnect();
        // The client receives the return address just as it would when the browser navigates
        // there, and acts on it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back);
        // The condition is always true, so the call returns as soon as idleUntil's own processing
        // is done; the callers' assertions rely on the client's work having run by then.
        StandIn.idleUntil(() -> true);
    }

    private static String latin(TextView view) {
        // Converts every digit in the shown text to Latin digits, so the expected strings need
        // only one digit form.
        return TextUtils.convertDigits(view.getText().toString(), TextUtils.DIGITS_LATIN);
    }
}
