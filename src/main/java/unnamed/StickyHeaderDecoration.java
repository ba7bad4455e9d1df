package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ItemDecoration responsible for creating and placing section header views for
 * a RecyclerView
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderAdapter adapter;
    public final OrientationHelper orientationHelper;
    public final ItemOverlayDecoration headerDrawer;
    public final HeaderViewProvider headerFactory;
    public final MarginProvider marginProvider;
    public final PopupPositioner headerPositioner;
    public final SparseArray<Rect> headerRects = new SparseArray<>();


    /**
     * Create and draw headers for a recycler view with a linear layout manager
     * User must supply implementation of a StickyHeaderAdapter
     */
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this(adapter, new LinearHeaderPositionProvider(), new MarginProvider());
    }

    /**
     * Create and draw headers for a recycler view
     * User must supply implementation of a StickyHeaderAdapter
     */
    public StickyHeaderDecoration(StickyHeaderAdapter adapter,
                                  OrientationHelper orientationHelper,
                                  MarginProvider marginProvider) {
        this(adapter, orientationHelper, marginProvider,
                new ItemOverlayDecoration(orientationHelper),
                new HeaderViewFactory(adapter, orientationHelper)
        );
    }

    public StickyHeaderDecoration(StickyHeaderAdapter adapter,
                           OrientationHelper orientationHelper,
                           MarginProvider marginProvider,
                           ItemOverlayDecoration headerDrawer,
                           HeaderViewProvider headerFactory
    ) {
        // The positioner is built from the same adapter, factory, orientation helper and margin
        // provider, so it measures headers the same way they are drawn.
        this(adapter,
                headerDrawer,
                orientationHelper,
                marginProvider,
                headerFactory,
                new PopupPositioner(adapter, headerFactory, orientationHelper, marginProvider)
        );
    }

    /**
     * Parameter order differs from the five-argument constructor: headerDrawer comes second here,
     * ahead of orientationHelper.
     */
    public StickyHeaderDecoration(StickyHeaderAdapter adapter,
                           ItemOverlayDecoration headerDrawer,
                           OrientationHelper orientationHelper,
                           MarginProvider marginProvider,
                           HeaderViewProvider headerFactory,
                           PopupPositioner headerPositioner) {
        this.adapter = adapter;
        this.headerFactory = headerFactory;
        this.orientationHelper = orientationHelper;
        this.headerDrawer = headerDrawer;
        this.marginProvider = marginProvider;
        this.headerPositioner = headerPositioner;

    }


    /**
     * Get the decoration rect of the available view. This could be a normal section header or
     * a sticky section header.
     *
     * @param outRect Rect to store dimensions
     * @param view    View for which we need to determine the decoration
     * @param parent  The RecyclerView we are drawing the header into
     * @param state   RecyclerView State
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view); // the child position
        // Children without an adapter position get no header offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (headerPositioner.isHeaderPosition(position)) {
            View headerView = getHeaderView(parent, position);
            // Only top (vertical) or left (horizontal) is set. The other sides keep whatever super
            // set.
            applyHeaderOffset(outRect, headerView, orientationHelper.getOrientation(parent));

        }
    }

    /**
     * Draws the headers of the visible children and records their bounds.
     *
     * @param canvas
     * @param recyclerView
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // Cleared on every draw, so findHeaderPosition only sees headers drawn in the latest pass.
        headerRects.clear();

        // We can't have a header if we have no children or no adapter items
        if (recyclerView.getChildCount() <= 0 || adapter.getItemCount() <= 0)
            return;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(childView);

            if (position != RecyclerView.NO_POSITION) {
                // Children without a position are skipped
                final boolean drawHeader = (isStickyHeader(i, position) || headerPositioner.isHeaderPosition(position));
                if (drawHeader) {
                    View headerView = headerFactory.getHeader(recyclerView, position);
                    boolean childInContact = isStickyHeader(i, position);
                    Rect headerOffset = headerPositioner.calculateRect(recyclerView, headerView, childView, childInContact);
                    headerDrawer.drawOverlay(recyclerView, canvas, headerView, headerOffset);
                    // Keyed by adapter position, so findHeaderPosition returns positions, not
                    // child indexes.
                    headerRects.put(position, headerOffset);
                }
            }
        }
    }


    /**
     * Returns the position of the header whose drawn bounds contain the point, or NO_POSITION.
     */
    public int findHeaderPosition(int x, int y) {
        // Keys are checked in ascending position order, so where drawn headers overlap, the lowest
        // position wins.
        for (int i = 0; i < headerRects.size(); i++)
            if (headerRects.get(headerRects.keyAt(i)).contains(x, y))
                return headerRects.keyAt(i);
        return RecyclerView.NO_POSITION;
    }

    /**
     * Gets the header view for the associated position.
     *
     * @param recyclerView -- recyclerview
     * @param position     -- position of the header in adapter
     * @return view
     */
    public View getHeaderView(RecyclerView recyclerView, int position) {

        return headerFactory.getHeader(recyclerView, position);
    }

    /**
     * Determines if an item in the list should be considered a sticky header.
     *
     * @param relativePosition int The index of the child among the visible children.
     * @param childAdapterPosition int The adapter position of the list item to check.
     * @return True if the item is the first visible child and has a header.
     */
    public final boolean isStickyHeader(int relativePosition, int childAdapterPosition) {
        // A negative header id means the item has no header. relativePosition 0 means the first
        // visible child.
        return relativePosition <= 0 && adapter.getHeaderId(childAdapterPosition) >= 0;
    }

    /**
     * Invalidates the header views so that they are recreated
     */
    public void invalidateHeaders() {
        // Call this after header content changes. Until then, the factory may hand back previously
        // built views.
        headerFactory.invalidate();
    }

    /**
     * Translate the dimensions of a header i.e. set `outRect` to use the height (vertical)
     * or width (horizontal) of the `headerView`
     *
     * @param outRect
     * @param headerView
     */
    public final void applyHeaderOffset(Rect outRect, View headerView, int orientation) {
        // The offset includes the margins on both sides along the scroll axis.
        Rect margins = marginProvider.getMargins(headerView);

        if (orientation == RecyclerView.VERTICAL) {
            // For example, a 40px header with top margin 8 and bottom margin 4 gives outRect.top =
            // 52.
            outRect.top = headerView.getHeight() + margins.top + margins.bottom;
        } else {
            outRect.left = headerView.getWidth() + margins.left + margins.right;
        }
    }


}
