/*
 * Subclasses fetch the next page in loadMore and call notifyLoadFinished once it is in. That call
 * refreshes the list and then tells each registered ItemWrapper.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that loads its items page by page: the list view calls loadMore when scrolled to
 * the end, and the adapter calls notifyLoadFinished when the page has arrived.
 */
public abstract class DynamicBaseAdapter<V extends View, D> extends BaseAdapter {
    private final List<ItemWrapper<D>> observers = new ArrayList<>();

    public abstract void loadMore();

    public void addObserver(ItemWrapper<D> observer) {
        // Duplicates are skipped, so an observer is told only once per load.
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(ItemWrapper<D> observer) {
        observers.remove(observer);
    }

    public void notifyLoadFinished() {
        notifyDataSetChanged();
        // Iterates over a copy, so an observer can remove itself in onLoadFinished without
        // breaking the loop.
        for (ItemWrapper<D> observer : new ArrayList<>(observers))
            observer.onLoadFinished();
    }
}
