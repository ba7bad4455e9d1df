/*
 * Plays sign-in through end to end against StandIn's server. The app asks AccountManager for a
 * token, and the test plays the Android system: it binds INoorAuthenticatorService, calls its
 * addAccount, and opens the AuthenticateActivity it returns. The login form is posted with
 * HttpURLConnection, because Robolectric's WebView only records the URLs it is given. The redirect
 * goes to the page's WebViewClient, and deliverToTheApp pushes the authenticator's result into the
 * future held by ShadowAccountManager, which exists only because the SystemAccountManager shadow
 * routes getAuthTokenByFeatures into addAccount. Further tests cover a token refreshed after a
 * 401, a failed refresh, sign-out, and selecting an account that has no stored user info.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityProfile;
import org.valrito.noormags.view.fragment.FragmentProfile;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowDialog;
import org.valrito.account.AuthenticateActivity;
import org.valrito.account.INoorAuthenticatorService;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityMain;

import retrofit2.Response;
import unnamed.Navigator;
import unnamed.Response3;
import unnamed.UserAccountManager;
import unnamed.UserProfile;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.SystemAccountManager.class)
public class SignInTest {
    /**
     * The account type that is registered as an authenticator and used to count accounts.
     */
    private static final String TYPE = "org.valrito.noormags";

    /** What the authenticator hands back to the system (its IAccountAuthenticatorResponse). */
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Built fresh for each test and used as the context the sign-in starts from.
     */
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        // The server is started before ActivityMain is set up, since both the login flow and the
        // API calls reach it.
        StandIn.server().start();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @Test
    public void signingInOnTheLoginPageAddsTheAccountAndApiCallsCarryItsToken() throws Exception {
        signIn("reader", "secret");

        UserAccountManager manager = UserAccountManager.getInstance();
        assertTrue(manager.isLoggedIn());
        assertEquals("reader", manager.getCurrentAccountName());
        assertEquals("reader", manager.getCurrentUserInfo().getUserName());
        // An API call answers with the signed-in user's profile, so requests now carry the new
        // token.
        assertEquals("Sara", NoormagsApp.mobileApiService.getUserInfo("fa").execute().body().getData().getName());
        // the article the user tapped now opens
        Navigator.openArticleById(main, 5001);
        assertEquals(ActivityArticleDetails.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheFormAgainAndLeavesNoAccount() throws Exception {
        AuthenticateActivity page = openLoginPage();
        // A wrong password answers 200 without a Location header, so the form is served again and
        // no code is issued.
        HttpURLConnection login = postLogin(shadowOf(page.webView).getLastLoadedUrl(), "reader", "wrong");
        assertEquals(200, login.getResponseCode());
        assertNull(login.getHeaderField("Location"));

        // Backing out finishes the page, and no account and no session may be left behind.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(0, AccountManager.get(main).getAccountsByType(TYPE).length);
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aCodeGivenForAnotherLoginIsNotExchanged() throws Exception {
        AuthenticateActivity page = openLoginPage();
        // the same form posted for another request: no state and no PKCE challenge of this page's
        Uri start = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        String other = start.buildUpon().clearQuery()
                .appendQueryParameter("client_id", start.getQueryParameter("client_id"))
                .appendQueryParameter("redirect_uri", start.getQueryParameter("redirect_uri")).build().toString();
        HttpURLConnection login = postLogin(other, "reader", "secret");
        assertEquals(302, login.getResponseCode());

        // Handing that redirect to the page's client must finish the page without adding an
        // account.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, login.getHeaderField("Location"));
        StandIn.idleUntil(page::isFinishing);
        assertEquals(0, AccountManager.get(main).getAccountsByType(TYPE).length);
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallSucceeds() throws Exception {
        signIn("reader", "secret");
        String expired = UserAccountManager.getInstance().getAuthToken();
        // expireToken makes the server reject the current token, so the next call must refresh it.
        StandIn.server().expireToken(expired);

        Response<Response3<UserProfile>> response = NoormagsApp.mobileApiService.getUserInfo("fa").execute();
        assertEquals("Sara", response.body().getData().getName());
        // The raw response has exactly one earlier response, a 401, and none before that, so the
        // token was refreshed once and the call retried once.
        assertEquals(401, response.raw().priorResponse().code());
        assertNull(response.raw().priorResponse().priorResponse());
        assertNotEquals(expired, UserAccountManager.getInstance().getAuthToken());
        assertTrue(UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aRefreshThatFailsClearsTheSession() throws Exception {
        Account account = Accounts.signInLocally("reader");
        // a refresh token that the sign-in service never issued
        AccountManager.get(RuntimeEnvironment.getApplication()).setUserData(account, "refreshToken_noormags.ir", "never-issued");
        StandIn.server().expireToken(UserAccountManager.getInstance().getAuthToken());

        // After the failed refresh the call ends with 401 and the session is cleared.
        assertEquals(401, NoormagsApp.mobileApiService.getUserInfo("fa").execute().code());
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void signingOutLeavesNoOneSignedIn() {
        Accounts.signInLocally("reader");
        UserAccountManager manager = UserAccountManager.getInstance();
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().visible().get();
        FragmentProfile fragment = (FragmentProfile) profile.getSupportFragmentManager().getFragments().get(0);
        // The logout link only shows once the profile has loaded.
        StandIn.idleUntil(() -> fragment.txtLogout.isShown());

        fragment.txtLogout.performClick();
        assertTrue(profile.isFinishing());
        assertFalse(manager.isLoggedIn());
        assertEquals("", manager.getCurrentAccountName());
    }

    @Test
    public void anAccountWhoseUserInfoIsNotStoredYetIsSelectedWithoutAnAvatar() {
        // The account is added with no password and no user data, so selectAccount must work
        // without stored user info and leave the avatar null.
        Account account = new Account("reader", TYPE);
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, null, null);
        UserAccountManager manager = UserAccountManager.getInstance();
        assertEquals(account, manager.selectAccount("reader"));
        assertNull(manager.getCurrentAvatar());
    }

    /** The user taps an article, says OK to login_required and signs in on the login page. */
    private void signIn(String user, String password) throws Exception {
        AuthenticateActivity page = openLoginPage();
        HttpURLConnection login = postLogin(shadowOf(page.webView).getLastLoadedUrl(), user, password);
        // 302 means the login was accepted; its Location carries the redirect the WebView would
        // meet.
        assertEquals(302, login.getResponseCode());
        // the WebView meets the redirect
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, login.getHeaderField("Location"));
        // The page finishes once it has dealt with the redirect, and its account result has been
        // added to results by then.
        StandIn.idleUntil(page::isFinishing);
        // openLoginPage already removed the intent bundle, so index 0 now holds the
        // authenticator's final result.
        deliverToTheApp(results.remove(0));
    }

    /**
     * Taps an article and OK on the login_required dialog; then does the system's part of the
     * AccountManager.addAccount that the app asked for: binds the authenticator service, asks it to
     * add an account with the app's options, and starts the activity it returns.
     */
    private AuthenticateActivity openLoginPage() throws Exception {
        // The account type is registered and ACCOUNT_MANAGER granted before the app makes its
        // request.
        ShadowAccountManager accounts = shadowOf(AccountManager.get(main));
        accounts.addAuthenticator(TYPE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // While signed out, opening the article shows the login_required dialog; its positive
        // button makes the app request a token, which the shadow turns into a pending addAccount
        // whose options are awaited.
        Navigator.openArticleById(main, 5001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> accounts.peekNextAddAccountOptions() != null);

        // Binding with ACTION_AUTHENTICATOR_INTENT yields the authenticator's binder, and
        // Stub.asInterface wraps it for direct calls in this process.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric
                .setupService(INoorAuthenticatorService.class).onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // The response stub only collects result bundles; errors are ignored, so a failure shows
        // up as an empty results list and remove(0) throws.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                results.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }, TYPE, UserAccountManager.getInstance().authTokenType, null, accounts.getNextAddAccountOptions());
        // The first result carries KEY_INTENT for AuthenticateActivity; removing it leaves later
        // results starting at index 0.
        Intent intent = results.remove(0).getParcelable(AccountManager.KEY_INTENT);
        AuthenticateActivity page = Robolectric.buildActivity(AuthenticateActivity.class, intent).setup().get();
        // The page loads its authorize address into the WebView after setup, so that URL is
        // awaited before the form is posted.
        StandIn.idleUntil(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        return page;
    }

    /** The browser's part: the login form posted to the authorize page that the WebView loaded. */
    private static HttpURLConnection postLogin(String url, String user, String password) throws Exception {
        // Redirects are not followed, so the 302 and its Location stay readable; the form body,
        // for user reader and password secret, is username=reader&password=secret.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream ends the request body before the response code is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /** The system hands the authenticator's result to the app's pending AccountManager call. */
    private static void deliverToTheApp(Bundle result) throws Exception {
        // Reaches ShadowAccountManager's static pendingAddFuture by reflection, fills its
        // resultBundle with the authenticator's values, invokes start() from its superclass to
        // complete it as the system would, then clears the field so a later addAccount begins
        // afresh.
        Field pending = ShadowAccountManager.class.getDeclaredField("pendingAddFuture");
        pending.setAccessible(true);
        Object future = pending.get(null);
        Field bundle = future.getClass().getDeclaredField("resultBundle");
        bundle.setAccessible(true);
        ((Bundle) bundle.get(future)).putAll(result);
        Method start = future.getClass().getSuperclass().getDeclaredMethod("start");
        start.setAccessible(true);
        start.invoke(future);
        pending.set(null, null);
        // The app's callback stores the account asynchronously, so the test waits until a current
        // account exists.
        StandIn.idleUntil(() -> UserAccountManager.getInstance().getCurrentAccount() != null);
    }

    /**
     * The system's getAuthTokenByFeatures, which Robolectric leaves out: with no account of the
     * type, it adds one (Robolectric's addAccount keeps the call pending for the test).
     */
    @Implements(AccountManager.class)
    public static class SystemAccountManager extends ShadowAccountManager {
        /**
         * Passes the call on to the shadow's addAccount with its arguments in addAccount's order;
         * getAuthTokenOptions is not passed on.
         */
        @Implementation
        protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
                String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
                AccountManagerCallback<Bundle> callback, Handler handler) {
            return addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler);
        }
    }
}
