/*
 * Runs a callback's background work on a shared cached thread pool and delivers the result to
 * onResult on the main looper. When a context and a title or message are set, execute first shows
 * a non-cancelable progress dialog and dismisses it just before onResult. setCallback must come
 * before execute, because the worker calls the callback without a null check.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request off the main thread behind a progress dialog, then hands the result to the
 * callback on the main thread.
 */
public class ApiCall<T> {
    /**
     * Shared by every ApiCall; a cached pool starts threads on demand and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private ApiCallback<T> callback;
    private String title;
    private String message;

    public ApiCall(Context context) {
        this.context = context;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void start() {
        execute();
    }

    public void execute() {
        ProgressDialog dialog = null;
        // With both title and message null, no dialog appears and the call runs silently.
        if (context != null && (title != null || message != null)) {
            dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        }
        final ProgressDialog progress = dialog;
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result;
            // Any exception from the work becomes a null result, so onResult receives null both on
            // failure and on a null answer.
            try {
                result = callback.call();
            } catch (Exception e) {
                result = null;
            }
            final T value = result;
            main.post(() -> {
                if (progress != null && progress.isShowing()) {
                    // Dismissing can throw once the dialog's window has gone; that exception is
                    // swallowed so onResult still runs.
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                callback.onResult(value);
            });
        });
    }

    /**
     * The background work is spelled call(), doInBackground() or perform() by the callers; a
     * subclass overrides one of them.
     */
    public abstract static class ApiCallback<T> {
        /**
         * Default chain: call runs doInBackground, which runs perform, which returns null.
         * Overriding any one link supplies the work.
         */
        public T call() {
            return doInBackground();
        }

        public T doInBackground() {
            return perform();
        }

        public T perform() {
            return null;
        }

        public abstract void onResult(T result);
    }
}
