/*
 * Positions a floating header view over a RecyclerView with a linear layout, either vertical or
 * horizontal. calculateRect first places the popup just before its header view along the scroll
 * axis, clamped to the padded start edge. When pushHeader is set and the next group's header would
 * run into the popup, it then shifts the popup's leading edge by the overlap. The overlap checks
 * walk the visible children to find the first one that either belongs to another header or begins
 * past the popup. The adapter supplies header ids, and the helpers supply the orientation, the
 * margins and the header view for a position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PopupPositioner {
    /**
     * Supplies the item count and the per-position header ids that decide where each group starts.
     */
    public final StickyHeaderAdapter adapter;
    /**
     * Returns the header view for an adapter position; the result is compared by identity with the
     * popup view.
     */
    public final HeaderViewProvider viewFinder;
    /**
     * Reports whether the list scrolls vertically or horizontally, which picks the axis for every
     * calculation.
     */
    public final OrientationHelper orientationProvider;
    /**
     * Gives the margins around a view; these are added to popup and header sizes in every spacing
     * check.
     */
    public final MarginProvider decorationHelper;

    public PopupPositioner(StickyHeaderAdapter adapter, HeaderViewProvider viewFinder, OrientationHelper orientationProvider, MarginProvider decorationHelper) {
        this.adapter = adapter;
        this.viewFinder = viewFinder;
        this.orientationProvider = orientationProvider;
        this.decorationHelper = decorationHelper;
    }


    /**
     * Vertical example: header top 100, popup height 40 and bottom margin 5 give 55, which beats
     * the clamp of top padding 10 plus top margin 5, so y is 55. With header top 30 the first term
     * is -15, so the clamp of 15 wins.
     */
    public final Rect calculatePopupRect(RecyclerView recyclerView, View popupView, View headerView, int orientation) {
        Rect rect = decorationHelper.getMargins(popupView);
        int x, y;

        if (orientation == LinearLayoutManager.VERTICAL) {
            x = headerView.getLeft() + rect.left;
            y = Math.max(headerView.getTop() - popupView.getHeight() - rect.bottom, getTopPadding(recyclerView) + rect.top);
        } else {
            y = headerView.getTop() + rect.top;
            // Same placement turned sideways: the popup sits left of the header and never starts
            // before the left padding plus its margin.
            x = Math.max(headerView.getLeft() - popupView.getWidth() - rect.right, getStartPadding(recyclerView) + rect.left);
        }

        return new Rect(x, y, x + popupView.getWidth(), y + popupView.getHeight());
    }


    public final View findFirstNonOverlapping(RecyclerView recyclerView, View popupView) {
        // A null result means every child both shares this popup's header and starts within the
        // popup's extent.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int orientation = orientationProvider.getOrientation(recyclerView);
            if (!canPlaceBelow(recyclerView, child, popupView, orientation)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The Rect comes fresh from calculatePopupRect, so adjustForOverlap can change it in place.
     */
    public Rect calculateRect(RecyclerView recyclerView, View popupView, View headerView, boolean pushHeader) {
        int orientation = orientationProvider.getOrientation(recyclerView);
        Rect popupRect = calculatePopupRect(recyclerView, popupView, headerView, orientation);

        // isHeaderOverlapping runs findFirstNonOverlapping once, and this branch runs it again to
        // get the same child for the shift.
        if (pushHeader && isHeaderOverlapping(recyclerView, popupView)) {
            View nonOverlappingChild = findFirstNonOverlapping(recyclerView, popupView);
            int firstNonOverlappingPosition = recyclerView.getChildAdapterPosition(nonOverlappingChild);
            View firstNonOverlappingHeader = viewFinder.getHeader(recyclerView, firstNonOverlappingPosition);
            adjustForOverlap(recyclerView, orientationProvider.getOrientation(recyclerView), popupRect, popupView, nonOverlappingChild, firstNonOverlappingHeader);
        }
        return popupRect;
    }

    /**
     * Padding counts only when the layout manager clips to padding; otherwise the result is 0.
     */
    public final int getStartPadding(RecyclerView recyclerView) {
        int startPadding = 0;
        if (recyclerView.getLayoutManager().getClipToPadding()) {
            startPadding = recyclerView.getPaddingLeft();
        }
        return startPadding;
    }

    /**
     * Follows the same clip-to-padding rule as getStartPadding, using the top padding.
     */
    public final int getTopPadding(RecyclerView recyclerView) {
        int topPadding = 0;
        if (recyclerView.getLayoutManager().getClipToPadding()) {
            topPadding = recyclerView.getPaddingTop();
        }
        return topPadding;
    }

    /**
     * For header ids [1, 1, 2], positions 0 and 2 are header positions and 1 is not; a negative id
     * never starts a group.
     */
    public boolean isHeaderPosition(int position) {
        if (isOutOfBounds(position)) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        return position == 0 || headerId != adapter.getHeaderId(position - 1);
    }

    public final boolean isOutOfBounds(int position) {
        // An empty adapter makes every position out of bounds.
        return position < 0 || position >= adapter.getItemCount();
    }

    /**
     * Position 0 and non-header positions give false. Otherwise, vertically: a child top of 120
     * with header height 30 and no margins puts the header at 90, and if padding top plus popup
     * bottom plus popup margins is 100, then 90 < 100 and the result is true.
     */
    public final boolean isHeaderOverlapping(RecyclerView recyclerView, View popupView) {
        View nonOverlappingChild = findFirstNonOverlapping(recyclerView, popupView);
        int firstNonOverlappingPosition = recyclerView.getChildAdapterPosition(nonOverlappingChild);
        // A child with no adapter position counts as no overlap.
        if (firstNonOverlappingPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        if (firstNonOverlappingPosition > 0 &&
                isHeaderPosition(firstNonOverlappingPosition)) {
            View firstNonOverlappingHeader = viewFinder.getHeader(recyclerView, firstNonOverlappingPosition);
            Rect firstNonOverlappingHeaderDecorations = decorationHelper.getMargins(firstNonOverlappingHeader);
            Rect popupDecorations = decorationHelper.getMargins(popupView);
            int orientation = orientationProvider.getOrientation(recyclerView);
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (nonOverlappingChild.getTop() - firstNonOverlappingHeaderDecorations.bottom
                        - firstNonOverlappingHeader.getHeight() - firstNonOverlappingHeaderDecorations.top
                        < recyclerView.getPaddingTop() + popupView.getBottom() + popupDecorations.top + popupDecorations.bottom) {
                    return true;
                }
            } else {
                if (nonOverlappingChild.getLeft() - firstNonOverlappingHeaderDecorations.right
                        - firstNonOverlappingHeader.getWidth() - firstNonOverlappingHeaderDecorations.left
                        < recyclerView.getPaddingLeft() + popupView.getRight() + popupDecorations.left + popupDecorations.right) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the candidate is grouped under this exact popup view and its leading
     * edge, less its own margin, is at or before the popup's trailing edge plus both popup
     * margins. For example, a popup bottom of 50 with margins of 4 and 4 allows candidate tops up
     * to 58.
     */
    public final boolean canPlaceBelow(RecyclerView recyclerView, View candidate, View popupView, int orientation) {
        RecyclerView.LayoutParams candidateLp = (RecyclerView.LayoutParams) candidate.getLayoutParams();
        Rect popupViewDecorations = decorationHelper.getMargins(popupView);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(candidate);
        // Header identity is compared by reference, so a different view instance for the same
        // group counts as a different header.
        if (childAdapterPosition == RecyclerView.NO_POSITION || viewFinder.getHeader(recyclerView, childAdapterPosition) != popupView) {
            return false;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (candidate.getTop() - candidateLp.topMargin
                    > popupView.getBottom() + popupViewDecorations.bottom + popupViewDecorations.top) {
                return false;
            }
        } else {
            if (candidate.getLeft() - candidateLp.leftMargin
                    > popupView.getRight() + popupViewDecorations.right + popupViewDecorations.left) {
                return false;
            }
        }
        return true;
    }

    /**
     * Vertically, with no padding or margins, a candidate top of 60, header height 30 and popup
     * height 40 give an overlap of -10, so popupRect.top moves up by 10. A candidate top of 100
     * gives 30, which is not below the offset of 0, so nothing changes.
     */
    public final void adjustForOverlap(RecyclerView recyclerView, int orientation, Rect popupRect, View popupView, View candidate, View firstNonOverlappingHeader) {
        Rect firstNonOverlappingHeaderDecorations = decorationHelper.getMargins(firstNonOverlappingHeader);
        Rect popupViewDecorations = decorationHelper.getMargins(popupView);
        if (orientation == LinearLayoutManager.VERTICAL) {
            int totalVerticalOffset = getTopPadding(recyclerView)
                    + popupViewDecorations.top
                    + popupViewDecorations.bottom;
            int overlapAmount = candidate.getTop() - firstNonOverlappingHeader.getHeight()
                    - firstNonOverlappingHeaderDecorations.bottom
                    - firstNonOverlappingHeaderDecorations.top
                    - popupView.getHeight() - totalVerticalOffset;
            if (overlapAmount < totalVerticalOffset) {
                // Only the top field changes here; the other edges of popupRect keep their values.
                popupRect.top += overlapAmount;
            }
        } else {
            int totalHorizontalOffset = getStartPadding(recyclerView)
                    + popupViewDecorations.left
                    + popupViewDecorations.right;
            int overlapAmount = candidate.getLeft() - firstNonOverlappingHeader.getWidth()
                    - firstNonOverlappingHeaderDecorations.right
                    - firstNonOverlappingHeaderDecorations.left
                    - popupView.getWidth() - totalHorizontalOffset;
            // Same rule along the x axis, shifting only the left edge.
            if (overlapAmount < totalHorizontalOffset) {
                popupRect.left += overlapAmount;
            }
        }
    }
}
