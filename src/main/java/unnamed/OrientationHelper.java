/*
 * Declares one query that returns the scroll orientation of the given RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the scroll orientation (RecyclerView.VERTICAL or HORIZONTAL) of a list.
 */
public interface OrientationHelper {
    int getOrientation(RecyclerView recyclerView);
}
