/*
 * A RecyclerView, limited to LinearLayoutManager, that asks its BaseRecyclerAdapter to reload when
 * the user scrolls down near the end of the list. It also recycles its child view holders when it
 * leaves the window. checkLoadMore runs on downward scrolls, on attach and after a new adapter is
 * set. It sets loadingMore and calls adapter.reload; the flag is cleared only when the adapter's
 * observer reports onLoadFinished or the adapter is replaced. loadingFinished stops further
 * requests, and scroll state changes are forwarded to the registered ScrollStateListeners.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ItemViewHolder;
import unnamed.ItemWrapper;

/**
 * Supports:
 * automatically loads more items when scrolled to bottom;
 * recycles child view holders when detached from the window.
 */

public class DynamicRecyclerView<V extends ItemViewHolder<D>, D> extends RecyclerView {

    public BaseRecyclerAdapter<V, D> adapter;

    public boolean loadingMore;
    public boolean loadingFinished;

    /**
     * The number of items that may remain below the visible range before a load is requested.
     */
    public int loadingMoreThreshold = 3;
    public View loadingHeaderView;
    public View loadingFooterView;

    public OnScrollListener scrollListener = new OnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls (positive dy) can start a load; scrolling up never does.
            if (dy > 0) checkLoadMore();
        }
    };

    /**
     * These listeners are called on each scroll state change, from the last in the list to the
     * first.
     */
    public List<ScrollStateListener> scrollStateListeners;

    public DynamicRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(scrollListener);
        scrollStateListeners = new ArrayList<>();

        new TopSnapSmoothScroller(context);
    }

    public class TopSnapSmoothScroller extends LinearSmoothScroller{
        public TopSnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel as 100 divided by the screen density in dpi; at 400
            // dpi, each pixel takes 0.25 ms.
            return (float)100/displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_END aligns the target item's bottom edge with the bottom of the list.
            return SNAP_TO_END;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking on attach lets an empty or short list request its first page without any
        // scrolling.
        checkLoadMore();
    }

    public void checkLoadMore() {
        // This cast holds because setLayoutManager accepts only a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager)getLayoutManager();
        if (manager != null && adapter != null && !loadingFinished && !loadingMore ) {
            int visibleItemCount   = manager.getChildCount();
            int totalItemCount     = manager.getItemCount();
            int firstVisibleItem   = manager.findFirstVisibleItemPosition();
            // Example with the threshold at 3: with 20 items, first visible 14 and 3 visible, 20 -
            // 17 = 3, which reaches the threshold, so a load starts; with first visible 10, the
            // count is 7 and nothing happens. An empty adapter always triggers a load.
            int retainedItem = totalItemCount - (firstVisibleItem + visibleItemCount);
            if (totalItemCount == 0 || retainedItem <= loadingMoreThreshold) {
                // Set before reload so that scroll events and attach calls during the load do not
                // request again.
                loadingMore = true;
                adapter.reload();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The holder of each child still attached gets recycle called once the view has left the
        // window.
        recycleChildViews();
    }

    public final void recycleChildViews(){
        for(int i = 0; i < getChildCount();i++){
            @SuppressWarnings("unchecked")
            V vh = (V) getChildViewHolder(getChildAt(i));
            vh.recycle();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Walking backward means a listener that removes itself during its callback does not cause
        // another listener to be skipped.
        for (int i = scrollStateListeners.size() - 1; i >= 0; i--) {
            scrollStateListeners.get(i).onStateChanged(state);
        }
    }

    @Override
    public BaseRecyclerAdapter<V, D> getAdapter(){
        // Returns the typed adapter field that setAdapter(BaseRecyclerAdapter) stored.
        return adapter;
    }
    /**
     * This method is unsupported, use {@code setAdapter(DynamicBaseAdapter mAdapter)} instead of it.
     *
     * @param adapter {@link RecyclerView.Adapter}
     */
    @Override
    public final void setAdapter(RecyclerView.Adapter adapter) {
        throw new UnsupportedOperationException("This method is unsupported, use " +
                "setAdapter(DynamicBaseAdapter mAdapter) instead of it.");
    }

    /**
     * Sets the mAdapter to display items.
     *
     * @param newAdapter must be instance of {@link BaseRecyclerAdapter}
     */
    public void setAdapter(BaseRecyclerAdapter<V, D> newAdapter) {
        // A null adapter is ignored, and the current one stays.
        if (newAdapter == null) return;
        // The old adapter's observer is removed and the loading views are hidden, so the old
        // adapter's callbacks no longer affect this view.
        if (adapter != null) {
            adapter.remove(observer);
            hideLoadingViews();
        }
        newAdapter.add(observer);
        adapter = newAdapter;
        super.setAdapter(adapter);
        // An immediate check lets a new, still-empty adapter start loading.
        checkLoadMore();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any other layout manager, including null, is rejected, because checkLoadMore casts to
        // LinearLayoutManager.
        if (!(layout instanceof  LinearLayoutManager)) {
            throw new IllegalArgumentException("This type of RecyclerView Only support LinearLayoutManager!");
        }
        super.setLayoutManager(layout);
    }

    public void setLoadingMoreThreshold(int loadingMoreThreshold) {

        this.loadingMoreThreshold = loadingMoreThreshold;
    }

    public void setLoadingHeaderView(View loadingHeaderView) {
        this.loadingHeaderView = loadingHeaderView;
    }

    public void setLoadingFooterView(View loadingFooterView) {
        this.loadingFooterView = loadingFooterView;
    }

    public final void hideLoadingViews() {
        loadingMore = false;
        // The loading flag is cleared at once, while hiding the header and footer is posted so the
        // visibility changes run on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingHeaderView != null)
                    loadingHeaderView.setVisibility(GONE);
                if (loadingFooterView != null)
                    loadingFooterView.setVisibility(GONE);
            }
        });
    }

    public ItemWrapper<D> observer = new ItemWrapper<D>() {

        @Override
        public void onLoadFinished() {
            hideLoadingViews();
        }
    };

    /**
     * Receives RecyclerView scroll state values, such as SCROLL_STATE_IDLE, passed through from
     * onScrollStateChanged.
     */
    public interface ScrollStateListener{
        void onStateChanged(int newState);

    }

}
