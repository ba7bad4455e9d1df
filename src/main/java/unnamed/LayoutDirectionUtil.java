/*
 * Answers two direction questions: whether this platform level needs the left-indent correction,
 * and whether the default locale reads right to left.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Layout direction helpers for the text views.
 */
public class LayoutDirectionUtil {

    /**
     * LEFTINDENTNEEDED: the platform lays right-to-left lines without their left indent, so
     * caret x positions need the line's left edge added (platforms before RTL support, API 17).
     */
    public enum Mode {
        NORMAL, LEFTINDENTNEEDED
    }

    public static Mode getMode() {
        // For example an API 16 device gets LEFTINDENTNEEDED, while API 17 and later get NORMAL.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? Mode.LEFTINDENTNEEDED : Mode.NORMAL;
    }

    /** Whether the default locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
