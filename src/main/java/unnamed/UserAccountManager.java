/*
 * Wraps the system AccountManager for one account type behind a singleton made by createInstance.
 * A listener runs reloadAccounts on every system change. It filters the saved list against system
 * accounts and resolves the current account by its saved name through selectAccount. The access
 * token sits in the auth-token slot and the refresh token in user data. User info and avatar bytes
 * are stored as JSON in user data, and decoded avatars are cached in memory. Sign-in runs through
 * authenticate or the chooser into AccountManager, and AuthCallback turns the result into a
 * current account and LoginCallback calls.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.valrito.account.INoorService;
import org.valrito.noormags.web.service.HostSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tracks system accounts of type "org.valrito.noormags" and keeps this app's own list of used
 * accounts and the current account in SharedPreferences. Changes are announced on AppEventBus.
 */
public class UserAccountManager
{
    /**
     * Decoded avatars kept in memory only. An entry is evicted when a new avatar is stored, so
     * getAvatar decodes the fresh bytes.
     */
    public final HashMap<Account, Bitmap>    avatarCache;
    /**
     * Obtained once in the constructor; all token and user-data reads and writes go through it.
     */
    public AccountManager                    accountManager;
    /**
     * The last chooser shown, kept so showAccountChooser can tell whether one is still on screen.
     */
    public AccountChooserDialog              accountChooser;
    public Context                           context;
    /**
     * This app's used accounts in first-use order. reloadAccounts rebuilds it, and every change is
     * saved as JSON under "accounts".
     */
    public List<Account>                     accounts;
    /**
     * The client id, secret and scope go into the options of every add-account and token request;
     * the id and secret are also sent with refresh requests.
     */
    public String                            clientId;
    public String                            clientSecret;
    public String                            scope;
    /**
     * Names the auth-token slot and forms the refresh-token user-data key, refreshToken_ followed
     * by this value.
     */
    public String                            authTokenType;
    /**
     * Null when the saved name matches no system account; the token and name getters then return
     * "".
     */
    public Account                           currentAccount;
    /**
     * Holds the "accounts" JSON list and the "currentAccount" name, apart from the system's
     * per-account user data.
     */
    public SharedPreferences                 preferences;
    public OnAccountsUpdateListener          accountsListener;
    /**
     * Set once by createInstance and never cleared.
     */
    public static UserAccountManager         singleton;
    
    /**
     * The account argument is not stored; subscribers read the new current account from the
     * manager.
     */
    public static class AccountSelectedEvent
    {
        public AccountSelectedEvent(final Account account) {
        }
    }
    
    /**
     * Posted after new avatar bytes are stored and the cache entry evicted, so getAvatar decodes
     * the new image.
     */
    public static class AvatarUpdatedEvent
    {
        public AvatarUpdatedEvent(final Account account) {
        }
    }
    
    /**
     * Posted when stale entries were dropped from the saved list or the access token was
     * invalidated.
     */
    public static class AccountsChangedEvent {
    }
    
    /**
     * Posted once fresh user info is stored, before the avatar download finishes.
     */
    public static class UserInfoUpdatedEvent
    {
        public UserInfoUpdatedEvent(final Account account) {
        }
    }
    
    public static class AccountStateEvent
    {
        public AccountStateEvent(final Account account, final boolean added) {
        }
    }
    
    /**
     * Adds onCancel to ExchangeCallback; AuthCallback calls it on a user cancel, and the chooser
     * calls it when dismissed.
     */
    public interface LoginCallback extends ExchangeCallback<Bundle>
    {
        void onCancel();
    }
    
    public UserAccountManager(final Context context, final String clientId, final String clientSecret, final String scope, final String authTokenType) {
        this.avatarCache = new LinkedHashMap<Account, Bitmap>();
        // Any change to system accounts reloads the saved list and the current account.
        this.accountsListener = (accounts -> this.onAccountsUpdated(accounts));
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.scope = scope;
        this.authTokenType = authTokenType;
        // Preferences must be set before the listener is registered on the next line, because that
        // listener reloads accounts from them.
        this.preferences = context.getSharedPreferences("inoorPreferences", Context.MODE_PRIVATE);
        (this.accountManager = AccountManager.get(context)).addOnAccountsUpdatedListener(this.accountsListener, null, true);
        // Accounts must be reloaded first so currentAccount is restored before the user-info
        // refresh reads it.
        this.reloadAccounts();
        // With a null callback, a fetch that starts only updates stored data and posts events.
        this.refreshCurrentUserInfo(null);
    }
    
    /**
     * The array passed in is ignored; reloadAccounts queries the system accounts itself.
     */
    private void onAccountsUpdated(final Account[] accounts) {
        this.reloadAccounts();
    }
    
    /**
     * These static accessors let the anonymous callbacks below reach instance state by passing the
     * outer instance explicitly.
     */
    public static AccountManager getAccountManager(final UserAccountManager manager) {
        return manager.accountManager;
    }
    
    public static void downloadAvatarFor(final UserAccountManager manager, final Account account) {
        manager.downloadAvatar(account);
    }
    
    public static Context getContext(final UserAccountManager manager) {
        return manager.context;
    }
    
    public static HashMap getAvatarCache(final UserAccountManager manager) {
        return manager.avatarCache;
    }
    
    /**
     * Only the first call's arguments take effect; later calls return the existing instance
     * unchanged.
     */
    public static synchronized UserAccountManager createInstance(final Context context, final String clientId, final String clientSecret, final String scope, final String authTokenType) {
        if (UserAccountManager.singleton == null) {
            UserAccountManager.singleton = new UserAccountManager(context, clientId, clientSecret, scope, authTokenType);
        }
        return UserAccountManager.singleton;
    }
    
    /**
     * Throws until createInstance has run once.
     */
    public static synchronized UserAccountManager getInstance() {
        if (UserAccountManager.singleton == null) {
            throw new IllegalStateException("call createInstance once before any call to InoorAccount!");
        }
        return UserAccountManager.singleton;
    }
    
    /**
     * Drops only the cached access token; the refresh token in user data is kept.
     */
    public void invalidateToken() {
        // With no current account the token read is "", and that is what gets invalidated.
        final String authToken = this.getAuthToken();
        this.accountManager.invalidateAuthToken("org.valrito.noormags", authToken);
        // Posted even though the account list itself did not change.
        EventBus.getDefault().post(new AccountsChangedEvent());
    }
    
    /**
     * Clears the stored avatar bytes only while some account is current. The in-memory cache is
     * left as is.
     */
    public void clearAvatar(final Account account) {
        if (this.currentAccount != null) {
            this.accountManager.setUserData(account, "userAvatar", null);
        }
    }
    
    /**
     * After this, isLoggedIn is false because both the access token and the refresh token are
     * gone.
     */
    public void clearSession() {
        this.invalidateToken();
        // Without a current account only the access-token step runs.
        if (this.currentAccount != null) {
            // Uses the same key refreshAuthToken writes; a null value removes the entry.
            this.accountManager.setUserData(this.currentAccount, "refreshToken_" + this.authTokenType, null);
        }
    }
    
    /**
     * Both tokens must be non-empty. With no current account, both getters return "".
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(this.getAuthToken()) && !TextUtils.isEmpty(this.getRefreshToken());
    }
    
    /**
     * Removes the account from this app's list only, not from the system. The saved current
     * account is cleared, and the reload then resolves the current account again.
     */
    public boolean removeAccount(final Account account) {
        boolean removed = false;
        // A null account or one not in this app's list leaves everything unchanged and returns
        // false.
        if (account != null && this.accounts.contains(account)) {
            this.accounts.remove(account);
            // commit writes to disk before returning, so this blocks the calling thread.
            this.preferences.edit().putString("accounts", INoorService.gson.toJson(this.accounts)).commit();
            // The saved name is removed whichever account was removed, so the reload below
            // resolves the current account without it.
            this.preferences.edit().remove("currentAccount").commit();
            this.reloadAccounts();
            removed = true;
        }
        return removed;
    }
    
    /**
     * Waits for the token response, so it blocks the calling thread. An unsuccessful response
     * clears the session; an exception clears nothing. Returns true only when both new tokens were
     * stored.
     */
    public synchronized boolean refreshAuthToken() {
        boolean refreshed = false;
        try {
            // Sends the current account's refresh token with the refresh_token grant. With no
            // current account the token is "" and the request still goes out.
            final Response<TokenBundle> response = INoorService.getApi().requestToken(this.clientId, this.clientSecret, this.getRefreshToken(), "refresh_token").execute();
            if (response.isSuccessful()) {
                final TokenBundle tokenBundle = response.body();
                // A null current account makes setAuthToken throw; the catch below absorbs it and
                // false is returned.
                this.accountManager.setAuthToken(this.currentAccount, this.authTokenType, tokenBundle.getAccessToken());
                // The refresh token lives in user data keyed by token type, because the auth-token
                // slot holds the access token.
                this.accountManager.setUserData(this.currentAccount, "refreshToken_" + this.authTokenType, tokenBundle.getRefreshToken());
                refreshed = true;
            }
            else {
                // Any non-2xx answer, such as a rejected refresh token, drops both tokens, so
                // isLoggedIn becomes false.
                this.clearSession();
            }
        }
        catch (Exception ex) {
            // Network or parsing failures leave both tokens as they were, and false is returned.
            ex.printStackTrace();
        }
        return refreshed;
    }
    
    /**
     * Resolves the name against system accounts. If found, it is added to the list when absent and
     * made current. AccountSelectedEvent is posted only when the current account changes.
     */
    public Account selectAccount(final String name) {
        // An unknown name, or one no system account has, gives null here and falls through to the
        // clearing branch below.
        final Account accountByName = this.findAccountByName(name);
        if (accountByName != null) {
            if (!this.accounts.contains(accountByName)) {
                // New accounts are appended, so the list keeps first-use order.
                this.accounts.add(accountByName);
                this.preferences.edit().putString("accounts", INoorService.gson.toJson(this.accounts)).commit();
            }
            if (!accountByName.equals(this.currentAccount)) {
                // The name is saved before the field changes; restoreCurrentAccount reads it back
                // after a restart.
                this.preferences.edit().putString("currentAccount", accountByName.name).commit();
                this.currentAccount = accountByName;
                EventBus.getDefault().post(new AccountSelectedEvent(this.currentAccount));
            }
            return this.currentAccount;
        }
        if (this.currentAccount != null) {
            // clearSession has to run before currentAccount is nulled, because it uses the current
            // account to remove the refresh token.
            this.clearSession();
            this.preferences.edit().remove("currentAccount").commit();
            this.currentAccount = null;
            EventBus.getDefault().post(new AccountSelectedEvent(this.currentAccount));
        }
        return null;
    }
    
    public void showAccountChooser(final Activity activity, final LoginCallback loginCallback) {
        // Only one chooser at a time. A call while it is showing does nothing, and that call's
        // callback is never invoked.
        if (this.accountChooser == null || !this.accountChooser.isShowing()) {
            (this.accountChooser = new AccountChooserDialog(activity, new AccountChooserDialog.OnChoiceListener() {
                @Override
                public void onAddAccount() {
                    // Adding an account reuses the same loginCallback through AuthCallback, so the
                    // caller still gets the result.
                    UserAccountManager.this.addAccount(activity, loginCallback);
                }
                
                @Override
                public void onCancel() {
                    if (loginCallback != null) {
                        loginCallback.onCancel();
                    }
                }
                
                @Override
                public void onAccountSelected(final Account account) {
                    // Picking an account only starts its token request; AuthCallback makes it
                    // current once a result arrives.
                    UserAccountManager.this.authenticate(activity, account, loginCallback);
                }
            })).show();
        }
    }
    
    /**
     * Needs stored user info for the account to build the URL. Glide's memory and disk caches are
     * bypassed. The image is saved as PNG bytes, JSON-encoded, in "userAvatar".
     */
    public final void downloadAvatar(Account account) {
        // The stored avatar path is appended to a fixed base and passed through
        // HostSettings.resolve before loading.
        final String url = HostSettings.resolve("http://cdn.media.example/" + this.getUserInfo(account).getAvatarPath());
        // With both Glide caches skipped, the same URL always fetches fresh bytes.
        Glide.with(this.context).asBitmap().load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>() {
            public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG ignores the quality argument and keeps the image lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                // Gson writes the byte array as a JSON array of numbers, which getAvatar reads
                // back with byte[].class.
                getAccountManager(UserAccountManager.this).setUserData(account, "userAvatar", INoorService.gson.toJson(byteArrayOutputStream.toByteArray()));
                // Evicting makes the next getAvatar decode the newly stored bytes.
                getAvatarCache(UserAccountManager.this).remove(account);
                EventBus.getDefault().post(new AvatarUpdatedEvent(account));
            }
            
            // Nothing keeps the bitmap once its bytes are stored, so there is nothing to release
            // here.
            public void onLoadCleared(final Drawable drawable) {
            }
        });
    }
    
    /**
     * Sends the client settings as add-account options; AuthCallback then selects the new account
     * and reports to loginCallback.
     */
    public void addAccount(final Activity activity, final LoginCallback loginCallback) {
        final Bundle options = new Bundle();
        options.putString("clientId", this.clientId);
        options.putString("clientSecret", this.clientSecret);
        options.putString("scope", this.scope);
        // With a null handler, AccountManager delivers AuthCallback.run on the main thread.
        this.accountManager.addAccount("org.valrito.noormags", this.authTokenType, null, options, activity, new AuthCallback().setCallback(loginCallback), null);
    }
    
    /**
     * A missing preference yields "", which Gson parses to null, so an empty list is used. An
     * event is posted only when stale entries were dropped.
     */
    public final void reloadAccounts() {
        // The TypeToken keeps the element type, so Gson builds Account objects rather than maps.
        final Type type = new TypeToken<ArrayList<Account>>() {}.getType();
        List<Account> list = INoorService.gson.fromJson(this.preferences.getString("accounts", ""), type);
        if (list == null) {
            list = new ArrayList<Account>();
        }
        final Account[] accounts = this.getAccounts();
        boolean changed = false;
        // Walks backwards so removing index i does not shift entries not yet visited.
        for (int i = list.size() - 1; i >= 0; --i) {
            // An entry is dropped when AccountUtils.contains finds it missing from the current
            // system accounts. Example: saved [A, B, C] with B deleted gives i=2 keep C, i=1
            // remove B, i=0 keep A, so [A, C].
            if (!AccountUtils.contains(accounts, list.get(i))) {
                list.remove(i);
                changed = true;
            }
        }
        this.accounts = list;
        if (changed) {
            this.preferences.edit().putString("accounts", INoorService.gson.toJson(this.accounts)).commit();
            EventBus.getDefault().post(new AccountsChangedEvent());
        }
        // This runs on every reload, so a current account deleted from the system is cleared
        // together with its session.
        this.restoreCurrentAccount();
    }
    
    public void login(final Activity activity) {
        // With no callback, a result only changes the current account or shows the error dialog.
        this.authenticate(activity, this.getCurrentAccount(), null);
    }
    
    /**
     * With an account, fetches its token. With no account and no system accounts, uses
     * getAuthTokenByFeatures so the authenticator can add one. Otherwise, shows the chooser.
     */
    public void authenticate(final Activity activity, final Account account, final LoginCallback loginCallback) {
        // An access token without a refresh token cannot be renewed, so it is dropped first to
        // force a full sign-in.
        if (TextUtils.isEmpty(this.getRefreshToken()) && !TextUtils.isEmpty(this.getAuthToken())) {
            this.invalidateToken();
        }
        final AccountManager manager = AccountManager.get(activity);
        if (account != null) {
            final Bundle options = new Bundle();
            options.putString("clientId", this.clientId);
            options.putString("clientSecret", this.clientSecret);
            options.putString("scope", this.scope);
            // Passing the activity lets AccountManager start the authenticator's sign-in screen
            // when no token is cached.
            manager.getAuthToken(account, this.authTokenType, options, activity, new AuthCallback().setCallback(loginCallback), null);
        }
        else if (getInstance().getAccounts().length == 0) {
            final Bundle options = new Bundle();
            options.putString("clientId", this.clientId);
            options.putString("clientSecret", this.clientSecret);
            options.putString("scope", this.scope);
            // The same options bundle serves as both the add-account and the get-token options.
            manager.getAuthTokenByFeatures("org.valrito.noormags", this.authTokenType, null, activity, options, options, new AuthCallback().setCallback(loginCallback), null);
        }
        else {
            // Accounts exist but none was given, so the user picks one or adds one in the chooser.
            this.showAccountChooser(activity, loginCallback);
        }
    }
    
    public void signIn(final Activity activity, final LoginCallback loginCallback) {
        this.authenticate(activity, this.getCurrentAccount(), loginCallback);
    }
    
    public final Account restoreCurrentAccount() {
        // A missing saved name reaches selectAccount as ""; when no system account has that name,
        // the current account and its session are cleared.
        return this.selectAccount(this.preferences.getString("currentAccount", ""));
    }
    
    /**
     * Fetches only when "userInfoHasChanged" parses as true; null or other text counts as false.
     * The return value says whether a fetch started, not whether it worked.
     */
    public boolean refreshUserInfo(final Account account, final ExchangeCallback<UserInfo> callback) {
        if (account != null) {
            // Example: "true" or "TRUE" starts a fetch; "yes", "1" or null do not.
            final boolean hasChanged = Boolean.parseBoolean(this.accountManager.getUserData(account, "userInfoHasChanged"));
            if (hasChanged) {
                // The header is built from the cached access token, without refreshing it first.
                INoorService.getApi().fetchUserInfo(AuthHeaders.fromToken(this.peekAuthToken(account))).enqueue(new Callback<UserInfo>() {
                    public void onResponse(final Call<UserInfo> call, final Response<UserInfo> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            final UserInfo userInfo = response.body();
                            // The new info must be saved before downloadAvatarFor, which reads the
                            // avatar path from stored user info. Clearing the flag stops repeat
                            // fetches.
                            UserAccountManager.this.clearAvatar(account);
                            getAccountManager(UserAccountManager.this).setUserData(account, "userInfo", INoorService.gson.toJson(userInfo));
                            getAccountManager(UserAccountManager.this).setUserData(account, "userInfoHasChanged", null);
                            // UserInfoUpdatedEvent goes out before the avatar download, which
                            // later posts its own AvatarUpdatedEvent.
                            EventBus.getDefault().post(new UserInfoUpdatedEvent(account));
                            downloadAvatarFor(UserAccountManager.this, account);
                            if (callback != null) {
                                callback.onSuccess(userInfo);
                            }
                        }
                        else if (callback != null) {
                            // A non-2xx answer or an empty body is reported with no throwable,
                            // only the request_failed text.
                            callback.onError(null, getContext(UserAccountManager.this).getString(Strings.request_failed));
                        }
                    }
                    
                    // Network failures pass the throwable on, with the same text.
                    public void onFailure(final Call<UserInfo> call, final Throwable t) {
                        if (callback != null) {
                            callback.onError(t, getContext(UserAccountManager.this).getString(Strings.request_failed));
                        }
                    }
                });
            }
            return hasChanged;
        }
        return false;
    }
    
    public boolean refreshCurrentUserInfo(final ExchangeCallback<UserInfo> callback) {
        return this.refreshUserInfo(this.getCurrentAccount(), callback);
    }
    
    /**
     * Exact, case-sensitive name match against system accounts; returns null if none match.
     */
    public Account findAccountByName(final String name) {
        final Account[] accounts = this.getAccounts();
        for (int length = accounts.length, i = 0; i < length; ++i) {
            final Account account = accounts[i];
            // A null name never matches, because equals is called on each account's name.
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }
    
    public String getAuthToken() {
        // Reads only the cached token and never contacts the authenticator.
        return this.peekAuthToken(this.getCurrentAccount());
    }
    
    /**
     * Returns "" for a null account. AccountManager may return null when no token is cached.
     */
    public final String peekAuthToken(final Account account) {
        String authToken = "";
        if (account != null) {
            authToken = this.accountManager.peekAuthToken(account, this.authTokenType);
        }
        return authToken;
    }
    
    public Bitmap getCurrentAvatar() {
        return this.getAvatar(this.getCurrentAccount());
    }
    
    /**
     * Missing or unreadable stored bytes throw inside the try. That starts a download when the
     * account's user info is stored and returns null for now; AvatarUpdatedEvent follows once the
     * download is stored.
     */
    public Bitmap getAvatar(final Account account) {
        Bitmap bitmap = null;
        if (account != null) {
            // The cache is checked first; user data is decoded only on a miss.
            bitmap = this.avatarCache.get(account);
            if (bitmap == null) {
                try {
                    // With nothing stored, fromJson of null returns null and bytes.length throws,
                    // which lands in the catch.
                    final byte[] bytes = INoorService.gson.fromJson(this.accountManager.getUserData(account, "userAvatar"), byte[].class);
                    // An undecodable array gives a null bitmap; storing it reads back as a miss,
                    // so decoding is tried again next time.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    this.avatarCache.put(account, bitmap);
                }
                catch (Exception ex) {
                    // downloadAvatar needs the stored user info for the avatar path.
                    if (this.getUserInfo(account) != null) {
                        this.downloadAvatar(account);
                    }
                }
            }
        }
        return bitmap;
    }
    
    public Account getCurrentAccount() {
        return this.currentAccount;
    }
    
    /**
     * A missing version counts as 0. Non-numeric text throws NumberFormatException.
     */
    public int getAccountVersion(final Account account) {
        final String userData = this.accountManager.getUserData(account, "version");
        // Example: "3" gives 3; null or "" gives 0.
        return (TextUtils.isEmpty(userData) ? 0 : Integer.parseInt(userData));
    }
    
    public Account[] getAccounts() {
        // Queries the system on every call; nothing is cached.
        return this.accountManager.getAccountsByType("org.valrito.noormags");
    }
    
    /**
     * Returns "" without a current account, or null when no refresh token is stored.
     */
    public String getRefreshToken() {
        return (this.currentAccount != null) ? this.accountManager.getUserData(this.currentAccount, "refreshToken_" + this.authTokenType) : "";
    }
    
    public UserInfo getCurrentUserInfo() {
        return this.getUserInfo(this.getCurrentAccount());
    }
    
    /**
     * Returns null for a null account, missing info or unparseable JSON.
     */
    public UserInfo getUserInfo(final Account account) {
        if (account != null) {
            try {
                // Gson returns null for a null string, so missing info yields null without
                // reaching the catch.
                return INoorService.gson.fromJson(this.accountManager.getUserData(account, "userInfo"), UserInfo.class);
            }
            catch (Exception ex) {
                return null;
            }
        }
        return null;
    }
    
    public String getCurrentAccountName() {
        return (this.currentAccount != null) ? this.currentAccount.name : "";
    }
    
    /**
     * Turns the AccountManager result into LoginCallback calls. A user cancel becomes onCancel.
     * Any other exception becomes onError with an empty message.
     */
    public class AuthCallback implements AccountManagerCallback<Bundle>
    {
        /**
         * May stay null; every call on it is guarded.
         */
        public LoginCallback callback;
        
        /**
         * Returns this so it can be chained where the callback is created.
         */
        public AuthCallback setCallback(final LoginCallback callback) {
            this.callback = callback;
            return this;
        }
        
        public void run(final AccountManagerFuture<Bundle> accountManagerFuture) {
            try {
                // getResult throws OperationCanceledException on a user cancel, handled below;
                // other failures reach the general catch.
                final Bundle bundle = accountManagerFuture.getResult();
                // An errorMessage key in the result bundle marks a failure reported by the
                // authenticator.
                if (bundle.containsKey("errorMessage")) {
                    final String errorMessage = bundle.getString("errorMessage");
                    if (this.callback != null) {
                        this.callback.onError(null, errorMessage);
                    }
                    // The error dialog is shown even when no callback is set.
                    ErrorDialogFactory.getInstance().create(getContext(UserAccountManager.this), errorMessage).show();
                }
                else {
                    // authAccount and accountType are the standard AccountManager result keys that
                    // name the signed-in account.
                    final String accountName = bundle.getString("authAccount");
                    // Only accounts of this app's type become current. Results for other types
                    // still reach onSuccess.
                    if ("org.valrito.noormags".equals(bundle.getString("accountType"))) {
                        // selectAccount adds the account to the list, saves it as current and
                        // posts AccountSelectedEvent, all before onSuccess runs.
                        UserAccountManager.this.selectAccount(accountName);
                    }
                    if (this.callback != null) {
                        this.callback.onSuccess(bundle);
                    }
                }
            }
            catch (OperationCanceledException ex) {
                if (this.callback != null) {
                    this.callback.onCancel();
                }
            }
            catch (Exception ex) {
                // Covers the authenticator and I/O exceptions from getResult. The message is
                // empty, so callers must read the throwable.
                if (this.callback != null) {
                    this.callback.onError(ex, "");
                }
            }
        }
    }
}
