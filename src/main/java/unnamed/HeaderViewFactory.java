/*
 * Implements HeaderViewProvider for sticky headers. getHeader asks the adapter for a header id. On
 * a cache miss it creates and binds a holder, measures and lays out its view against the
 * RecyclerView, and stores it under that id. Later positions with the same id get that same view,
 * so invalidate must be called whenever header content changes.
 */
package unnamed;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds, binds and measures one header view per header id, and keeps it until invalidate().
 */
public class HeaderViewFactory implements HeaderViewProvider {
    public final StickyHeaderAdapter adapter;
    public final OrientationHelper orientationHelper;
    public final LongSparseArray<View> headerViews = new LongSparseArray<>();

    public HeaderViewFactory(StickyHeaderAdapter adapter, OrientationHelper orientationHelper) {
        this.adapter = adapter;
        this.orientationHelper = orientationHelper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        // Positions sharing a header id share one view, bound with the first position that asked
        // for it.
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // getChildMeasureSpec below reads the layout params, so wrap-content params are
            // supplied when the holder's view has none.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;
            // The scrolling axis is measured unbounded and the other axis matches the parent, so
            // in a vertical list the header spans the full width and chooses its own height.
            if (orientationHelper.getOrientation(parent) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            // Parent padding is subtracted: for example, a width of 1080 with 16 px left and right
            // padding leaves 1048 for a match-parent header.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // The view is not added to the parent here, so it is laid out by hand at the origin
            // before it can be drawn.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, header);
        }
        return header;
    }

    @Override
    public void invalidate() {
        // Drops every cached header, so the next getHeader calls create and bind them again.
        headerViews.clear();
    }
}
