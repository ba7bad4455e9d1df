/*
 * Static dialog helpers. createDialog builds an AppCompat alert with a message and two buttons and
 * returns it without showing it. create simply forwards to createDialog, and shareText wraps an
 * ACTION_SEND text intent in the system chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

/**
 * Small dialog helpers: a two-button alert, and the share sheet for a text.
 */
public class AlertDialogs {

    /**
     * Builds (does not show) an alert with a positive and a negative button. An empty title is left out.
     */
    public static AlertDialog createDialog(Context context, String title, String message, String positive, String negative,
                                           DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative);
        // A null or empty title leaves the builder untitled, so the alert shows only its message
        // and buttons.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    public static AlertDialog create(Context context, String title, String message, String positive, String negative,
                                     DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return createDialog(context, title, message, positive, negative, onPositive, onNegative);
    }

    /**
     * Hands the text to the system share sheet; the title is the subject and the chooser's title.
     */
    public static void shareText(Activity activity, String mimeType, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in createChooser makes the system show its app picker with the title
        // as heading, instead of launching a default handler.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
