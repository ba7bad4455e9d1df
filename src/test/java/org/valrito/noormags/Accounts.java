/*
 * Recreates, in Robolectric's AccountManager, the account that a finished sign-in leaves. This is
 * an explicit account of the app's type with an auth token and a refresh token issued by
 * StandIn.server() for the name, plus the userInfo JSON and a version entry; the account is then
 * selected as current.
 */
package org.valrito.noormags;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.robolectric.RuntimeEnvironment;

import unnamed.UserAccountManager;

/** Test accounts. */
public final class Accounts {
    /**
     * A signed-in user as a finished sign-in leaves it (the account with its tokens), for tests
     * whose job starts behind the sign-in.
     */
    public static Account signInLocally(String name) {
        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(name, "org.valrito.noormags");
        manager.addAccountExplicitly(account, null, null);
        manager.setAuthToken(account, "noormags.ir", StandIn.server().issueToken(name));
        manager.setUserData(account, "refreshToken_noormags.ir", StandIn.server().issueRefreshToken(name));
        // The name is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        manager.setUserData(account, "userInfo", "{\"preferred_username\":\"" + name + "\",\"name\":\"" + name + "\"}");
        manager.setUserData(account, "version", "1");
        UserAccountManager.getInstance().selectAccount(name);
        return account;
    }
}
