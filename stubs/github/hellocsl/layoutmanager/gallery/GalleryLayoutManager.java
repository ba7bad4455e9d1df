// Stand-in for github.hellocsl:GalleryLayoutManager (not served by any registry): a horizontal
// carousel that snaps the nearest item to the centre, reports the centred item and lets a
// transformer restyle each item by its distance from the centre.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean callbackInFling;
    private RecyclerView recyclerView;
    private int selectedPosition = -1;

    public interface ItemTransformer {
        /**
         * @param fraction the item's distance from the centre in item widths: 0 when centred,
         *                 negative to the left, positive to the right
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /**
     * Only horizontal scrolling is handled: the centre search, the item transforms and the padding
     * all use widths and left/right edges. The library also lays items out vertically.
     */
    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE || callbackInFling) {
                    selectCentre();
                }
            }
        });
        scrollToPosition(selectedPosition);
        this.selectedPosition = selectedPosition;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getChildCount() > 0 && getItemCount() > 0) {
            View first = getChildAt(0);
            // The library places each item itself so that the selected one sits centred. This stub
            // gets the same effect by padding the RecyclerView by half its free width and turning
            // off clip-to-padding, which replaces any padding the view already had.
            int padding = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (recyclerView.getPaddingLeft() != padding) {
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(padding, 0, padding, 0);
            }
        }
        transformChildren();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        selectCentre();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private View findCentreView() {
        View nearest = null;
        int centre = getWidth() / 2;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void selectCentre() {
        View centre = findCentreView();
        if (centre == null) {
            return;
        }
        int position = getPosition(centre);
        if (position != selectedPosition || onItemSelectedListener != null) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centre, position);
            }
        }
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        int centre = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            itemTransformer.transformItem(this, child, ((child.getLeft() + child.getRight()) / 2f - centre) / width);
        }
    }
}
