/*
 * A GridView that asks its DynamicBaseAdapter for more items once the last item comes into view.
 * The view installs its own scroll listener on the superclass; setOnScrollListener only records a
 * user listener, and the internal listener forwards every event to it. loadingMore blocks further
 * requests until the adapter's observer reports onLoadFinished, which calls finishLoadingMore.
 * When the caller sets loadingFinished, all further requests stop. Only
 * setAdapter(DynamicBaseAdapter) can attach an adapter, because the ListAdapter overload always
 * throws.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import unnamed.DynamicBaseAdapter;
import unnamed.ItemWrapper;

/**
 * Automatically loads more items when scrolled to bottom.
 */

public class DynamicGridView<V extends View, D> extends GridView {
    public DynamicBaseAdapter adapter;
    public boolean loadingMore;
    public boolean loadingFinished;
    public View loadingMoreView;
    public OnScrollListener userScrollListener;
    public OnScrollListener internalScrollListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        internalScrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(absListView, scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter!=null && !loadingFinished && !loadingMore) {
                    // retainedItem counts the items below the visible window. Example: with 30
                    // items, first visible 24 and 6 visible, 30 - 30 = 0, so a load starts; with
                    // first visible 20, the count is 4 and nothing happens.
                    int retainedItem = totalItemCount - (firstVisibleItem + visibleItemCount);
                    if (retainedItem <= 0) {
                        // The flag is set before loadMore so that scroll events fired during the
                        // load do not start a second request.
                        loadingMore = true;
                        adapter.loadMore();
                    }
                }
                if (userScrollListener != null)
                    userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
        // Calling super installs the internal listener directly, because this class's own
        // setOnScrollListener only stores the user listener.
        super.setOnScrollListener(internalScrollListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void finishLoadingMore() {
        loadingMore = false;
        // The flag is cleared at once, but hiding the loading view is posted, so the visibility
        // change runs on the UI thread on a later pass.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingMoreView != null) loadingMoreView.setVisibility(GONE);
            }
        });
    }

    public void setLoadingMoreView(View loadingMoreView) {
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
                "setAdapter(DynamicBaseAdapter mAdapter) instead of it.");
    }

    /**
     * Sets the adapter to display items.
     *
     * @param adapter must be instance of {@link DynamicBaseAdapter}
     */
    public void setAdapter(DynamicBaseAdapter<V, D> adapter) {
        // A null adapter is ignored, and the current adapter stays in place.
        if (adapter == null) return;
        // The previous adapter's observer is removed and its pending load state cleared, so
        // load-finished events from the old adapter no longer reach this view.
        if (this.adapter != null) {
            this.adapter.removeObserver(observer);
            finishLoadingMore();
        }
        adapter.addObserver(observer);
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    public ItemWrapper<D> observer = new ItemWrapper<D>() {

        @Override
        public void onLoadFinished() {
            finishLoadingMore();
        }
    };
}
