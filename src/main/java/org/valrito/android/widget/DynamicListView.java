/*
 * A ListView that asks its DynamicBaseAdapter for more items when the last item becomes visible.
 * Its own scroll listener is installed on the superclass; setOnScrollListener only stores a user
 * listener, which receives every scroll event after the load check. loadingMore stays true from
 * the loadMore call until the observer's onLoadFinished clears it. When the caller sets
 * loadingFinished, further requests stop.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.DynamicBaseAdapter;
import unnamed.ItemWrapper;

/**
 * Automatically loads more items when scrolled to bottom.
 */

public class DynamicListView<V extends View, D> extends ListView {
    public DynamicBaseAdapter adapter;
    public boolean loadingMore;

    public boolean loadingFinished;
    public View loadingMoreView;
    public OnScrollListener userScrollListener;
    public OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (userScrollListener != null)
                userScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (adapter != null && !loadingFinished && !loadingMore) {
                // Counts the items below the visible range. Example: with 20 items, first visible
                // 15 and 5 visible, the count is 0 and a load starts; with first visible 12, it is
                // 3 and nothing happens.
                int retainedItem = totalItemCount - (firstVisibleItem + visibleItemCount);
                if (retainedItem <= 0) {
                    // Set before loadMore so that repeated scroll events during the load do not
                    // request again.
                    loadingMore = true;
                    adapter.loadMore();
                }
            }
            if (userScrollListener != null)
                userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling super installs the internal listener, because the overridden setOnScrollListener
        // only stores the user listener.
        super.setOnScrollListener(internalScrollListener);
    }

    public void setLoadingMoreView(View loadingMoreView) {
        // When the loading view is replaced, the old one is removed from the list footers; the new
        // view is only stored.
        if (this.loadingMoreView != null) removeFooterView(this.loadingMoreView);
        this.loadingMoreView = loadingMoreView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    /**
     * This method is unsupported, use {@code setAdapter(DynamicBaseAdapter adapter)} instead of it.
     *
     * @param adapter {@link ListAdapter}
     */
    @Override
    public final void setAdapter(ListAdapter adapter) {
        throw new UnsupportedOperationException("This method is unsupported, use " +
                "setAdapter(DynamicBaseAdapter adapter) instead of it.");
    }

    /**
     * Sets the adapter to display items.
     *
     * @param adapter must be instance of {@link DynamicBaseAdapter}
     */
    public void setAdapter(DynamicBaseAdapter<V, D> adapter) {
        try {
            super.setAdapter(adapter);
        } catch (Exception e) {
        }
        this.adapter = adapter;
        if (this.adapter == null)
            throw new IllegalArgumentException("Adapter can not be null.");
        this.adapter.addObserver(observer);
    }

    public ItemWrapper<D> observer = new ItemWrapper<D>() {

        @Override
        public void onLoadFinished() {
            // Clears the loading flag and hides the loading view directly inside the callback,
            // without posting.
            loadingMore = false;
            if (loadingMoreView != null) {
                loadingMoreView.setVisibility(GONE);
            }
        }
    };
}
