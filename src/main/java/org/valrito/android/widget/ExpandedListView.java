/*
 * A ListView that, when expanded, measures itself tall enough to show every item, so it can sit
 * inside a ScrollView without scrolling on its own.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A class that show list items in ScrollView.
 */
public class ExpandedListView extends ListView {

    /** expand off status. */
    public boolean expanded = false;

    public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        expanded=expand;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // AT_MOST with the largest size a measure spec can hold lets ListView measure all of
            // its rows. The resulting height is then written into the layout params so the parent
            // lays the list out at full size. This needs layout params, so the view must already
            // have them from its parent.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
