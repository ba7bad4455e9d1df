/*
 * Application subclass that sets up process-wide state: the locale-wrapped context, two Retrofit
 * API services, the account manager, the image loader, an update check, a messaging topic and a
 * scheduled suggestion worker. attachBaseContext runs before onCreate, so localeManager and
 * appContext are set by the time onCreate and the image loader use them. In onCreate the
 * UserAccountManager instance is created before migrateAccountData, which reads it, and before
 * initMobileApi, whose interceptors read it on every request. The services live in static fields
 * behind static getters and stay null until onCreate has run.
 */
package org.valrito.noormags.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.valrito.noormags.web.ArticleSuggestionWorker;
import org.valrito.noormags.web.service.GsonSettings;
import org.valrito.noormags.web.service.HostSettings;

import unnamed.AppsApiService;
import unnamed.ApiService;
import unnamed.AuthConstants;
import unnamed.AuthHeaders;
import unnamed.BaseApplication;
import unnamed.ImageConfigFactory;
import unnamed.JsonHelper;
import unnamed.LocaleHelper;
import unnamed.LocaleManager;
import unnamed.Market;
import unnamed.UpdateManager;
import unnamed.UserAccountManager;

public class NoormagsApp extends BaseApplication {
    /**
     * Holds the locale-wrapped context set in attachBaseContext; it lives as long as the process,
     * which is why the static-field lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static LocaleManager localeManager;
    public static AppsApiService appsApiService;
    public static ApiService mobileApiService;

    public static void initAppsApi() {
        // HttpLoggingInterceptor starts at Level.NONE, so with no level set this client logs
        // nothing; it also adds no auth headers.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(HostSettings.resolve("https://appsapi.example"));
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create(GsonSettings.getGson()));

        appsApiService = builder.build().create(AppsApiService.class);
    }

    public static void initMobileApi() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Because this interceptor is added first, it logs each request before the header
        // interceptor below adds its headers. It logs each response after the later interceptors
        // have returned it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient.addInterceptor(loggingInterceptor);
        // Adds the client id, the client secret and an Authorization header built by
        // AuthHeaders.basic from the current token. The token is read per request, so a refresh
        // affects every later call.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder request = original.newBuilder();

            request.addHeader("client_id", AuthConstants.clientId);
            request.addHeader("client_secret", AuthConstants.clientSecret);
            request.addHeader("Authorization", AuthHeaders.basic(UserAccountManager.getInstance().getAuthToken()));

            return chain.proceed(request.build());
        });

        // If the failed request was already a retry, or carried an Authorization header that
        // differs from the current token, it returns null without refreshing again. Otherwise it
        // refreshes the token and retries once with the new header; if refreshing fails, the
        // session is cleared.
        httpClient.authenticator((route, response) -> {
            // OkHttp calls this on a 401. Returning null hands the 401 response to the caller
            // instead of retrying.
            String header = response.request().header("Authorization");
            if (response.priorResponse() != null || header != null && !header.equals(AuthHeaders.basic(UserAccountManager.getInstance().getAuthToken()))) {
                return null;
            }

            if (UserAccountManager.getInstance().refreshAuthToken()) {
                Request.Builder builder = response.request().newBuilder();
                // The retry keeps the original headers through newBuilder; header() replaces the
                // stale Authorization value rather than adding a second one. Follow-up requests
                // are not passed through the application interceptors again, so this header is the
                // one sent.
                builder.header("Authorization", AuthHeaders.basic(UserAccountManager.getInstance().getAuthToken()));

                return builder.build();

            } else {
                UserAccountManager.getInstance().clearSession();
            }

            return null;
        });

        // On a 400 response it starts a token refresh, but it still returns that same response, so
        // only later requests use the new token.
        httpClient.addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (response.code() == 400) {
                UserAccountManager.getInstance().refreshAuthToken();

            }
            return response;
        });

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(HostSettings.resolve("https://mobileapi.example"));
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create(GsonSettings.getGson()));

        mobileApiService = builder.build().create(ApiService.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static LocaleManager getLocaleManager() {
        return localeManager;
    }

    public static AppsApiService getAppsApiService() {
        return appsApiService;
    }

    public static ApiService getMobileApiService() {
        return mobileApiService;
    }

    /**
     * Each account still at version 0 with non-empty "user_data" gets its data rewritten by
     * JsonHelper under "userInfo". Its "refresh_token" moves to a new key, the old key is cleared,
     * the version is set to "1", and the account is selected. Accounts with empty user_data stay
     * at version 0 and are checked again on the next start. When several migrate, the last one
     * processed ends up selected.
     */
    public final void migrateAccountData() {
        AccountManager accountManager = AccountManager.get(appContext);
        for (Account account : UserAccountManager.getInstance().getAccounts()) {
            int version = UserAccountManager.getInstance().getAccountVersion(account);

            if (version == 0) {
                String userData = accountManager.getUserData(account, "user_data");

                if (!TextUtils.isEmpty(userData)) {
                    userData = JsonHelper.getInstance().parse(userData);
                    String token = accountManager.getUserData(account, "refresh_token");

                    accountManager.setUserData(account, "userInfo", userData);
                    accountManager.setUserData(account, "refreshToken_noormags.ir", token);
                    accountManager.setUserData(account, "refresh_token", null);
                    accountManager.setUserData(account, "version", String.valueOf(1));

                    UserAccountManager.getInstance().selectAccount(account.name);
                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale manager is created here because this is the first point where a Context
        // exists; wrapping before super makes the application's resources follow its locale.
        localeManager = new LocaleManager(base);
        Context context = localeManager.wrap(base);

        super.attachBaseContext(context);
        appContext = context;
    }

    public final void startArticleSuggestions() {
        ArticleSuggestionWorker.schedule();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeManager.wrap(NoormagsApp.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Uses appContext, which attachBaseContext has already set.
        ImageLoader.getInstance().init(ImageConfigFactory.create(appContext));

        // Must precede migrateAccountData and the first mobile API request, both of which call
        // UserAccountManager.getInstance().
        UserAccountManager.createInstance(getApplicationContext(), AuthConstants.clientId, AuthConstants.clientSecret,
                "api user profile email mobile openid api.noormags.ir offline_access auth_org", "noormags.ir");
        LocaleHelper.init(this, localeManager.getLocale());
        migrateAccountData();

        Log.d("Locale :", getApplicationContext().getResources().getConfiguration().locale.getLanguage());

        initMobileApi();
        initAppsApi();
        // The installer package name selects which Market the update check uses.
        UpdateManager.getInstance().checkForUpdate(this, Market.fromPackage(getPackageManager().getInstallerPackageName(getPackageName())));

        // Subscribes to a fixed topic so that topic-wide pushes reach this install.
        FirebaseMessaging.getInstance().subscribeToTopic("Noormags");

        startArticleSuggestions();
    }

}
