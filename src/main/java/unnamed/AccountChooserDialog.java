/*
 * Builds, once in the constructor, a dialog that lists every system account of the app's account
 * type, followed by one extra row for adding an account. A tap on an account row calls
 * onAccountSelected with that account, a tap on the last row calls onAddAccount, and dismissing
 * the dialog by back or an outside touch calls onCancel. show() displays the prepared dialog and
 * isShowing() reports whether it is up.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;

import org.valrito.noormags.R;

/**
 * Lists this app's system accounts plus an "add account" row. Picking, adding or cancelling is
 * reported to the listener.
 */
public class AccountChooserDialog {

    public interface OnChoiceListener {
        void onAddAccount();

        void onCancel();

        void onAccountSelected(Account account);
    }

    private final AlertDialog dialog;

    public AccountChooserDialog(Context context, final OnChoiceListener listener) {
        final Account[] accounts = AccountManager.get(context).getAccountsByType("org.valrito.noormags");
        String[] names = new String[accounts.length + 1];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        names[accounts.length] = context.getString(R.string.add_account);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.choose_account)
                .setItems(names, (d, which) -> {
                    // Indices 0 to accounts.length-1 are account rows and index accounts.length is
                    // the add row; for example, with 2 accounts, which == 2 means add.
                    if (which < accounts.length) {
                        listener.onAccountSelected(accounts[which]);
                    } else {
                        listener.onAddAccount();
                    }
                })
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
