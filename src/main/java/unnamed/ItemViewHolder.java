/*
 * Adds only a recycle() hook to RecyclerView's holder; the base version does nothing, so any
 * release has to come from a subclass override.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of one item of type D; recycle() releases what the bound item holds.
 */
public abstract class ItemViewHolder<D> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void recycle() {
    }
}
