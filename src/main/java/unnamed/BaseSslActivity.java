/*
 * Maps a WebView certificate error to a message, cancels the request and shows that message in a
 * dialog whose only button dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AppCompatActivity;

import org.valrito.noormags.R;

/**
 * Base of the activities that show web pages (payment, about). A page with a bad certificate is
 * never loaded: the user is told why and the request is cancelled.
 */
public class BaseSslActivity extends AppCompatActivity {

    public void handleSslError(final SslErrorHandler handler, SslError error) {
        int message;
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = R.string.ssl_date_invalid;
                break;
            case SslError.SSL_EXPIRED:
                message = R.string.ssl_expired;
                break;
            case SslError.SSL_IDMISMATCH:
                message = R.string.ssl_id_mismatch;
                break;
            case SslError.SSL_UNTRUSTED:
                message = R.string.ssl_untrusted;
                break;
            // Any other primary error, such as a certificate not yet valid, gets the generic
            // message.
            default:
                message = R.string.ssl_invalid;
                break;
        }
        // The request is cancelled before anything else, so the page stops loading even when no
        // dialog can be shown.
        handler.cancel();
        // A finishing activity gets no dialog, since its window is going away.
        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ssl_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
