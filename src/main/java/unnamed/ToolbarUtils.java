/*
 * Applies one colour to every visible part of a toolbar: text colours directly, and icons through
 * a colour filter on mutated drawables. The activity argument is never read, and tint only
 * forwards to colorize.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

/**
 * Colours a toolbar's title, subtitle, navigation and overflow icons and menu icons.
 */
public class ToolbarUtils {

    public static void colorize(Toolbar toolbar, int color, Activity activity) {
        if (toolbar == null)
            return;
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        tintDrawable(toolbar.getNavigationIcon(), color);
        tintDrawable(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        // Only items already in the menu are tinted; items inflated afterwards keep their own
        // colour.
        for (int i = 0; i < menu.size(); i++) {
            tintDrawable(menu.getItem(i).getIcon(), color);
        }
    }

    public static void tint(Toolbar toolbar, int color, Activity activity) {
        colorize(toolbar, color, activity);
    }

    private static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the filter does not spread to other
            // drawables from the same resource. SRC_ATOP keeps the icon's shape and replaces its
            // colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
