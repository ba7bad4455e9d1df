package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the internal view states.
 */
public class ViewStateStore {

    public CompactMap<View, ViewState> viewStates;
    public SparseArray<View> viewIds;
    public ItemArray<View> viewList;
    public CompactMap<String, View> stringViews;


    /**
     * All four collections start empty, so none is null after construction.
     */
    public ViewStateStore() {

        this.viewStates = new CompactMap<>();

        this.viewIds = new SparseArray<>();

        this.viewList = new ItemArray<>();

        this.stringViews = new CompactMap<>();

    }


}
