/*
 * Draws a RecyclerView child as an overlay on a canvas, optionally clipped to the parent's padded
 * area. getOverlayBounds computes that area from the parent's size and padding and also trims one
 * of the child's margins on the side across the scroll direction: the right margin for vertical
 * lists and the bottom margin for horizontal ones. The orientation and margin lookups are
 * delegated to the two helpers held in the fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOverlayDecoration {

    public final OrientationHelper layoutHelper;
    public final MarginProvider insetsHelper;

    /**
     * Uses a default MarginProvider when none is given.
     */
    public ItemOverlayDecoration(OrientationHelper layoutHelper) {
        this(layoutHelper, new MarginProvider());
    }

    public ItemOverlayDecoration(OrientationHelper layoutHelper, MarginProvider helper) {
        this.layoutHelper = layoutHelper;
        this.insetsHelper = helper;
    }

    /**
     * Draws the child shifted to marginBounds' top-left corner. It clips only when the layout
     * manager's getClipToPadding() returns true. save/restore keep the clip and translation out of later drawing.
     */
    public void drawOverlay(RecyclerView parent, Canvas c, View child, Rect marginBounds) {

        c.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            c.clipRect(getOverlayBounds(parent, child));
        }
        c.translate(marginBounds.left, marginBounds.top);
        child.draw(c);

        c.restore();

    }

    public final Rect getOverlayBounds(RecyclerView parent, View child) {
        final Rect margins = insetsHelper.getMargins(child);
        // For a vertical parent 1080 wide with 16 px padding on each side and a child right margin
        // of 8, the right edge is 1080 - 16 - 8 = 1056.
        if (layoutHelper.getOrientation(parent) == RecyclerView.VERTICAL) {
            return new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - margins.right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            return new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - margins.bottom);
        }
    }

}
