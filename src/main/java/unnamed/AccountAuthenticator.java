/*
 * Answers the system account manager for this app's account type. A stored token is returned
 * directly, and every other request for an account or a token returns an intent that opens the
 * sign-in screen. Settings for that screen come from the caller's options, key by key, with the
 * UserAccountManager values as fallbacks.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.valrito.account.AuthenticateActivity;

/**
 * The authenticator of account type "org.valrito.noormags" (bound by INoorAuthenticatorService).
 * A stored access token is handed out as is; otherwise the sign-in page (AuthenticateActivity)
 * is started with the caller's clientId, clientSecret and scope options.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return signInIntent(response, authTokenType, options, null);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // peekAuthToken reads the token stored for this account and type without calling back into
        // an authenticator. A null or empty token leads to sign-in under this account's name.
        String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(token)) {
            return signInIntent(response, authTokenType, options, account.name);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    private Bundle signInIntent(AccountAuthenticatorResponse response, String authTokenType, Bundle options,
                                String accountName) {
        // Null options are treated as empty, so every value below falls back to the manager's
        // default.
        Bundle extras = options == null ? new Bundle() : options;
        UserAccountManager manager = UserAccountManager.getInstance();
        Intent intent = new Intent(context, AuthenticateActivity.class);
        // Passing the response with the intent lets the started screen answer the waiting account
        // manager request.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra("clientId", extras.getString("clientId", manager.clientId));
        intent.putExtra("clientSecret", extras.getString("clientSecret", manager.clientSecret));
        intent.putExtra("scope", extras.getString("scope", manager.scope));
        // A null token type, which addAccount may pass, is replaced by the manager's default.
        intent.putExtra("authType", authTokenType == null ? manager.authTokenType : authTokenType);
        // Null when adding a new account; the existing account's name when its token is missing.
        intent.putExtra("authAccount", accountName);
        Bundle result = new Bundle();
        // A bundle holding only KEY_INTENT tells the account manager to start that screen instead
        // of returning a token.
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Reports support only when no features are asked for; naming any feature makes the answer
        // false.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }
}
