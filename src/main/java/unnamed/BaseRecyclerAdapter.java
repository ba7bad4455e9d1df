/*
 * Keeps a list of load listeners: add ignores duplicates, and notifyLoadFinished refreshes every
 * row before telling each listener that the page has arrived.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter that loads its items page by page: the recycler view calls reload when near the
 * end, and the adapter calls notifyLoadFinished when the page has arrived.
 */
public abstract class BaseRecyclerAdapter<V extends ItemViewHolder<D>, D> extends RecyclerView.Adapter<V> {
    private final List<ItemWrapper<D>> observers = new ArrayList<>();

    public abstract void reload();

    public void add(ItemWrapper<D> observer) {
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void remove(ItemWrapper<D> observer) {
        observers.remove(observer);
    }

    public void notifyLoadFinished() {
        notifyDataSetChanged();
        // Iterates over a copy, so a listener can add or remove itself from inside its callback.
        for (ItemWrapper<D> observer : new ArrayList<>(observers))
            observer.onLoadFinished();
    }
}
