/*
 * Runs an OAuth authorization-code sign-in inside a WebView and turns the result into an Android
 * account. onCreate reads the client settings from the intent and calls configureWebView, which
 * clears cookies and then runs fetchConfiguration; that loads the discovery document, builds an
 * AuthorizationRequest and opens it. When a page navigates to the redirect scheme, handleRedirect
 * checks the state and TokenExchangeTask posts the code with the PKCE verifier. The user info is
 * then fetched, and createAccount stores the tokens and finishes. Every failure path ends in
 * finishWithError, which returns RESULT_CANCELED.
 */
package org.valrito.account;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.Map;

import org.valrito.utils.ui.widgets.LoadingMaster;
import org.json.JSONException;
import org.json.JSONObject;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.AuthorizationRequest;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.Credentials;
import com.afollestad.materialdialogs.DialogAction;
import unnamed.ErrorDialogFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExchangeCallback;
import org.valrito.noormags.web.service.HostSettings;
import unnamed.UserAccountManager;
import net.openid.appauth.internal.Logger;
import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Response;
import net.openid.appauth.AuthorizationServiceConfiguration;
import org.apache.commons.io.IOUtils;
import unnamed.Strings;
import unnamed.TokenBundle;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.internal.UriUtil;
import unnamed.UserInfo;

public class AuthenticateActivity extends AccountAuthenticatorActivity {

    public WebView webView;
    public AuthorizationServiceConfiguration serviceConfig;
    public String clientId;
    public String clientSecret;
    public String authType;
    public String scope;
    public AccountManager accountManager;
    /**
     * Built in onCreate from a custom scheme and authType. Redirects are recognised only by
     * whether this string contains the scheme of the URL being loaded.
     */
    public String redirectUri;
    public LoadingMaster loadingMaster;
    /**
     * Optional user name. When it is not empty, it is sent Base64-encoded in acr_values with the
     * authorization request.
     */
    public String authAccount;
    /**
     * Set in fetchConfiguration and stays null until the configuration fetch succeeds.
     * handleRedirect checks its state and sends its code verifier.
     */
    public AuthorizationRequest authRequest;

    /**
     * Drives the loading overlay and intercepts the redirect: every page start shows the spinner,
     * and every finished page hides it after a delay.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // After 250 ms the spinner is hidden and the page scrolled to the top. If the finished
            // URL already uses the redirect scheme, the spinner is shown again because the token
            // exchange is under way.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingMaster.hideLoading();
                    webView.scrollTo(0, 0);
                    Uri uri = Uri.parse(url);
                    if (redirectUri.contains(uri.getScheme())) {
                        loadingMaster.showLoading();
                    }
                }
            }, 250);
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            loadingMaster.showLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is refused; showSslErrorDialog cancels the load before telling the
            // user.
            showSslErrorDialog(handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The params may come after a hash (#) instead of a question
            // mark (?). To work around this we simply swap these characters if found.
            String urlToParse = url.replace("#", "?");

            Uri uri = Uri.parse(urlToParse);

            // Returning true stops the WebView from loading the custom-scheme URL itself. Example:
            // with authType "read" the redirect URI ends in "://read", so a URL with that custom
            // scheme matches, while "https" does not appear in the string and loads normally.
            if (redirectUri.contains(uri.getScheme())) {
                // This is our redirect URI. Handle it.
                handleRedirect(uri);
                return true;
            } else {
                // Otherwise, no special action is necessary.
                return super.shouldOverrideUrlLoading(webView, urlToParse);
            }
        }
    };

    /**
     * Reuses an account with the same name and type, or adds one with an empty password. It then
     * writes the access token under authType, the refresh token under "refreshToken_" plus
     * authType, the user info as Gson JSON, and version 1. The posted event's flag is true only
     * when the account was newly added. The same name, type and token go to the AccountManager
     * caller and into the activity result before the activity finishes.
     */
    public final void createAccount(TokenResponse response, UserInfo userinfo) {
        String name = userinfo.getName();
        TokenBundle bundle = TokenBundle.from(response);
        String userinfoString = INoorService.gson.toJson(userinfo);

        boolean accountCreated = false;
        android.accounts.Account account = new android.accounts.Account(name, "org.valrito.noormags");
        android.accounts.Account[] accounts = accountManager.getAccountsByType("org.valrito.noormags");
        if (accounts != null)
            for (android.accounts.Account acc : accounts)
                if (acc.equals(account)) {
                    accountCreated = true;
                    break;
                }
        if (!accountCreated)
            accountManager.addAccountExplicitly(account, "", null);
        accountManager.setAuthToken(account, authType, bundle.getAccessToken());
        accountManager.setUserData(account, "refreshToken_" + authType, bundle.getRefreshToken());
        accountManager.setUserData(account, "userInfo", userinfoString);
        // Writes null for this key, replacing whatever an earlier sign-in left there.
        accountManager.setUserData(account, "userInfoHasChanged", null);
        accountManager.setUserData(account, "version", String.valueOf(1));
        EventBus.getDefault().post(new UserAccountManager.AccountStateEvent(account, !accountCreated));

        Intent intent = new Intent();
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, bundle.getAccessToken());
        intent.putExtra("account", account);
        intent.putExtra("authType", authType);
        intent.putExtra("version", 1);
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Maps the primary SSL error to a message. SSL_NOTYETVALID and SSL_INVALID share one text, and
     * unknown codes are shown as untrusted.
     */
    public void showSslErrorDialog(final SslErrorHandler handler, SslError error) {
        int res;
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                res = Strings.sslInvalid;
                break;
            case SslError.SSL_INVALID:
                res = Strings.sslInvalid;
                break;
            case SslError.SSL_IDMISMATCH:
                res = Strings.sslIdMismatch;
                break;
            case SslError.SSL_UNTRUSTED:
                res = Strings.sslUntrusted;
                break;
            case SslError.SSL_DATE_INVALID:
                res = Strings.sslDateInvalid;
                break;
            case SslError.SSL_EXPIRED:
                res = Strings.sslExpired;
                break;
            default:
                res = Strings.sslUntrusted;
                break;
        }

        // The load is always cancelled before the dialog appears, so the dialog only informs and
        // offers no way to proceed.
        handler.cancel();

        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(this);
        materialDialogBuilder
                .content(res)
                .positiveText(Strings.sslCancel);
        materialDialogBuilder
                .build().show();
    }

    /**
     * Reads state and code from the redirect URI. shouldOverrideUrlLoading has already turned '#'
     * into '?', so parameters that came in the fragment are readable as query parameters.
     */
    public final void handleRedirect(Uri uri) {
        String state = uri.getQueryParameter("state");
        String authorizationCode = uri.getQueryParameter("code");
        // only the answer to this screen's own request is exchanged, with that request's verifier
        if (authRequest == null || !authRequest.state.equals(state)) {
            finishWithError(getString(Strings.request_failed));
            return;
        }

        loadingMaster.showLoading();

        // The token request repeats the redirect URI and scope and carries the PKCE verifier from
        // authRequest, so the server can tie the code to the original authorization.
        TokenRequest.Builder builder = new TokenRequest.Builder(serviceConfig, clientId);
        builder.setGrantType("authorization_code");
        builder.setRedirectUri(Uri.parse(redirectUri));
        builder.setScope(scope);
        builder.setCodeVerifier(authRequest.codeVerifier);
        builder.setAuthorizationCode(authorizationCode);

        final TokenRequest request = builder.build();

        // The exchange runs on an AsyncTask. On success it fetches user info with the new access
        // token, and only a non-null body leads to createAccount. A failed exchange, a failed call
        // or an empty body all end in finishWithError.
        TokenExchangeTask exchangeTask = new TokenExchangeTask(this, request);
        exchangeTask.setCallback(new ExchangeCallback<TokenResponse>() {
            @Override
            public void onFailure(Throwable th, String error) {
                finishWithError(error);
            }

            @Override
            public void onSuccess(final TokenResponse response) {
                Call<UserInfo> call = INoorService.getApi().fetchUserInfo(Credentials.authorizationHeader(response.accessToken));
                call.enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        finishWithError(getString(Strings.userInfoFailed));
                    }

                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> userInfoResponse) {
                        UserInfo userInfo = userInfoResponse.body();
                        if (userInfo != null) {
                            createAccount(response, userInfo);
                        } else {
                            finishWithError(getString(Strings.userInfoFailed));
                        }
                    }
                });
            }
        });
        exchangeTask.execute();
    }

    /**
     * Back first steps through the WebView's history. Only when there is no page to go back to
     * does it cancel the sign-in with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * The intent extras are read before configureWebView runs because the redirect URI and the
     * authorization request are built from them. LoadingMaster wraps the WebView and becomes the
     * content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = AccountManager.get(getBaseContext());
        clientId = getIntent().getStringExtra("clientId");
        clientSecret = getIntent().getStringExtra("clientSecret");
        authType = getIntent().getStringExtra("authType");
        scope = getIntent().getStringExtra("scope");
        authAccount = getIntent().getStringExtra("authAccount");
        redirectUri = "nooraccount://" + authType;

        getIntent().getIntExtra("request", 1);

        loadingMaster = new LoadingMaster(this);

        webView = new WebView(this);
        loadingMaster.setContentView(webView);

        setContentView(loadingMaster);

        configureWebView();
    }

    /**
     * Enables JavaScript and DOM storage, turns on safe browsing from API 26, and disables caching
     * so each login page is fetched fresh. fetchConfiguration runs only after cookies are cleared:
     * from the async removal callback on Lollipop and later, and right after the synchronous
     * removal on earlier versions.
     */
    public final void configureWebView() {
        loadingMaster.showLoading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            webView.getSettings().setSafeBrowsingEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setDefaultFontSize(20);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        // JavaScript confirm prompts are answered as cancelled without being shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }
        });

        // Start the login from a clean cookie state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    fetchConfiguration();
                }
            });
        } else {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            fetchConfiguration();
        }

    }

    /**
     * An exception equal to AppAuth's NETWORK_ERROR gets the generic configuration message. Any
     * other exception passes its own message, which may be null.
     */
    public final void handleException(Exception e) {

        String toastText;

        if (AuthorizationException.GeneralErrors.NETWORK_ERROR.equals(e))
            toastText = getString(Strings.configurationError);
        else
            toastText = e.getMessage();
        finishWithError(toastText);
    }

    /**
     * Sends the account type, authType and message both to the AccountManager caller and as a
     * RESULT_CANCELED activity result. It then shows the error dialog and finishes.
     */
    public void finishWithError(String toastText) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "org.valrito.noormags");
        resultIntent.putExtra("authType", authType);
        resultIntent.putExtra(AccountManager.KEY_ERROR_MESSAGE, toastText);
        setAccountAuthenticatorResult(resultIntent.getExtras());
        setResult(RESULT_CANCELED, resultIntent);
        ErrorDialogFactory.getInstance().create(this, toastText).show();
        finish();
    }


    /**
     * Fetches the discovery document over HostSettings.CONNECTIONS. On failure the activity ends
     * through handleException, so the WebView never loads.
     */
    public final void fetchConfiguration() {
        Uri uri = Uri.parse("https://accounts.example/core/.well-known/openid-configuration");
        AuthorizationServiceConfiguration.fetchFromUrl(uri, new AuthorizationServiceConfiguration.RetrieveConfigurationCallback() {
            @Override
            public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration config, AuthorizationException ex) {
                if (ex != null) {
                    handleException(ex);
                } else {
                    serviceConfig = config;
                    AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(config, clientId, scope, Uri.parse(redirectUri));
                    // Defaults to "fa". It is replaced by the device language when the
                    // configuration has a locale, and any exception while reading it keeps the
                    // default.
                    String locale = "fa";
                    try {
                        Configuration loc = getApplicationContext().getResources().getConfiguration();
                        locale = loc.locale == null ? locale : loc.locale.getLanguage();
                        Log.d("AccountLocale", locale);
                    } catch (Exception e) {
                        Log.d("AccountLocaleException", e.getMessage());
                        e.printStackTrace();
                    }

                    builder.setScope(scope);
                    // Hybrid response type. The redirect can carry its parameters in the fragment,
                    // which is why shouldOverrideUrlLoading swaps '#' for '?'.
                    builder.setResponseType("code id_token");
                    builder.setUiLocales(locale);
                    // AppAuth's builder creates the random state and PKCE code verifier here;
                    // handleRedirect later relies on both.
                    authRequest = builder.build();
                    Uri startUri = authRequest.toUri();
                    if (!TextUtils.isEmpty(authAccount)) {
                        // NO_WRAP keeps the encoded name on one line. For example, "user" becomes
                        // acr_values=username_base64:dXNlcg==.
                        startUri = startUri.buildUpon().appendQueryParameter("acr_values", "username_base64:" + Base64.encodeToString(authAccount.getBytes(), Base64.NO_WRAP)).build();
                    }
                    webView.loadUrl(HostSettings.resolve(startUri.toString()));

                }
            }
        }, HostSettings.CONNECTIONS);
    }

    /**
     * Performs the token exchange by hand over HostSettings.CONNECTIONS, authenticating the client
     * with ClientSecretBasic. doInBackground returns null on any IO or JSON error, or when the
     * reply has an "error" field. onPostExecute turns that null into onFailure with the
     * token-exchange message.
     */
    public class TokenExchangeTask extends AsyncTask<Void, Void, TokenResponse> {
        public Context context;
        public TokenRequest request;
        public ExchangeCallback<TokenResponse> callback;

        public TokenExchangeTask(final Context context, final TokenRequest request) {
            this.context = context;
            this.request = request;
        }

        /**
         * Sets Accept to application/json only when no Accept header is present yet.
         */
        public final void ensureJsonAccept(final java.net.URLConnection conn) {
            if (TextUtils.isEmpty(conn.getRequestProperty("Accept"))) {
                conn.setRequestProperty("Accept", "application/json");
            }
        }

        @Override
        public TokenResponse doInBackground(Void... voids) {

            java.net.HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                connection = HostSettings.CONNECTIONS.openConnection(request.configuration.tokenEndpoint);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                ensureJsonAccept(connection);
                connection.setDoOutput(true);

                // Append all request headers
                ClientSecretBasic headerBuilder = new ClientSecretBasic(clientSecret);
                // ClientSecretBasic supplies the Authorization header built from the client id and
                // secret. Any body parameters it returns are merged into the form below.
                final Map<String, String> headers = headerBuilder.getRequestHeaders(request.clientId);
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                Map<String, String> params = request.getRequestParameters();
                Map<String, String> extraParams = headerBuilder.getRequestParameters(request.clientId);
                if (extraParams != null)
                    params.putAll(extraParams);
                String content = UriUtil.formUrlEncode(params);
                connection.setRequestProperty("Content-Length", String.valueOf(content.length()));

                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(content);
                wr.flush();
                // Non-2xx replies are read from the error stream, so a server error body is still
                // parsed as JSON. A body with an "error" field then makes the method return null.
                if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }
                final String response = IOUtils.toString(inputStream, "UTF-8");
                JSONObject json = new JSONObject(response);
                if (!json.has("error")) {
                    TokenResponse.Builder responseBuilder = new TokenResponse.Builder(request);
                    responseBuilder.fromResponseJson(json);
                    return responseBuilder.build();
                }
            } catch (IOException ex) {
                Logger.errorWithStack(ex, "Failed to complete exchange request");
            } catch (JSONException ex) {
                Logger.errorWithStack(ex, "Failed to complete exchange request");
            } finally {
                // Runs whatever happened above; commons-io closeQuietly also accepts a null
                // stream.
                IOUtils.closeQuietly(inputStream);
            }
            return null;
        }

        @Override
        public void onPostExecute(TokenResponse response) {
            if (callback != null) {
                if (response != null)
                    callback.onSuccess(response);
                else
                    callback.onFailure(null, context.getString(Strings.tokenExchangeFailed));
            }
        }

        /**
         * Returns the task so calls can be chained. It must be set before execute; with no
         * callback, onPostExecute drops the result.
         */
        public TokenExchangeTask setCallback(ExchangeCallback<TokenResponse> callback) {
            this.callback = callback;
            return this;
        }
    }
}
