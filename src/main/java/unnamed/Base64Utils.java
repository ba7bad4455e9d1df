/*
 * Static helpers with no shared state: base64 decoding, date formatting, dp-to-pixel conversion,
 * soft-keyboard control and styled text. The keyboard helpers act on the activity's currently
 * focused view, so they do nothing while no view has focus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Date;

/**
 * Small UI and encoding helpers.
 */
public class Base64Utils {

    /**
     * Decodes a base64 text (for example a page image) to its bytes.
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * The publish date as a Persian date; null gives "".
     */
    public static String formatDate(Date date) {
        return DateUtils.DateFormatter.format(date);
    }

    /**
     * Converts density-independent pixels to pixels on this device.
     */
    public static int dpToPx(Context context, int dp) {
        // Scales by the screen density and rounds to the nearest pixel, e.g. 16 dp at density 2.0
        // gives 32 px and at density 1.5 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Hiding the keyboard needs a window token, and only the focused view supplies one here.
        if (focus == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static Spannable toSpannable(String text) {
        // Plain text with no spans attached yet.
        return new SpannableString(text);
    }

    /**
     * Keeps the soft keyboard closed when the screen opens.
     */
    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Gives the view (and, for a group such as a SearchView, its text views) the app's font.
     */
    public static void applyStyle(View view) {
        // The typeface is read from StorageManager on every call, not cached here.
        TypefaceUtils.applyTypefaceRecursively(view, StorageManager.getInstance().getTypeface());
    }

    /**
     * Opens the soft keyboard for the activity's focused view.
     */
    public static void showKeyboard(Activity activity) {
        // Unlike hideKeyboard, a null activity is tolerated here and simply does nothing.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only requests the keyboard, so the system may decline to show it.
        imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The text drawn in the given typeface.
     */
    public static Spannable applyFont(String text, android.graphics.Typeface typeface) {
        // Null text becomes an empty span rather than failing.
        Spannable span = new SpannableString(text == null ? "" : text);
        // The TypefaceSpan constructor that takes a Typeface exists only from Android P, so
        // earlier versions and a null typeface get the text unstyled.
        if (typeface != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Covers the whole text; EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text
            // inserted at either end.
            span.setSpan(new android.text.style.TypefaceSpan(typeface), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
