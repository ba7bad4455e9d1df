/*
 * Callers ask for the header of each position, and invalidate drops any views kept, so later calls
 * build fresh ones.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands out the header view of an adapter position.
 */
public interface HeaderViewProvider {
    View getHeader(RecyclerView recyclerView, int position);

    void invalidate();
}
