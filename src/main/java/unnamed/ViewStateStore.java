/*
 * ViewStateStore holds four lookup tables for transition work: captured TransitionValues per View,
 * and Views indexed by int id, by long key and by string name. All of them start empty.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

/**
 * Keeps the internal view states.
 */
public class ViewStateStore {

    public ArrayMap<View, TransitionValues> viewStates;
    public SparseArray<View> viewIds;
    public LongSparseArray<View> viewList;
    public ArrayMap<String, View> stringViews;


    public ViewStateStore() {

        this.viewStates = new ArrayMap<>();

        this.viewIds = new SparseArray<>();

        this.viewList = new LongSparseArray<>();

        this.stringViews = new ArrayMap<>();

    }


}
