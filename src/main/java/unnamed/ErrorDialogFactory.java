/*
 * A stateless shared instance; create only builds the Toast, and the caller must still call
 * show().
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows sign-in errors. Callers pass the application context and finish the activity right after
 * show(), so the message is a long Toast, which outlives the activity.
 */
public final class ErrorDialogFactory {
    private static final ErrorDialogFactory INSTANCE = new ErrorDialogFactory();

    public static ErrorDialogFactory getInstance() {
        return INSTANCE;
    }

    public Toast create(Context context, String message) {
        // A null message becomes empty text, and the application context is used whatever context
        // is passed in.
        return Toast.makeText(context.getApplicationContext(), message == null ? "" : message, Toast.LENGTH_LONG);
    }
}
