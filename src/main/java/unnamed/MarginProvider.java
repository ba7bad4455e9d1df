/*
 * Copies a view's four margins into a new Rect, in left, top, right, bottom order.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads a view's margins; a view without margin layout params has none.
 */
public class MarginProvider {

    public Rect getMargins(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            return new Rect(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        // Also reached when the view has no layout params at all, giving a Rect of zeros.
        return new Rect();
    }
}
