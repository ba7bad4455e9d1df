/*
 * Every public method ends in show(Context, String), which shows a short toast; the resource-id
 * variant first resolves the id through the context. The named variants only forward, so picking
 * one over another changes nothing on screen. Null input is dropped silently, never thrown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers. The kinds (info, success, error) differ only in name; a null context or text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        // The context is checked here because getString is called on it before the text check in
        // the other overload runs.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showInfo(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, int resId) {
        show(context, resId);
    }

    public static void showErrorText(Context context, String text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }
}
