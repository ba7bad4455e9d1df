/*
 * Added to a RecyclerView as an item touch listener. Only a completed single tap over a row calls
 * the listener with that row's view and position.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a list row with the row's view and adapter position.
 */
public class FacetItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final OnItemClickListener listener;
    public final GestureDetector tapDetector;

    public FacetItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true makes onTouchEvent return true on the up event of a tap,
        // which tells a tap apart from a scroll or a long press.
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The short-circuit order matters: the detector is fed only touches that land on a row
        // while a listener is set, and child is null between or outside rows.
        if (child != null && listener != null && tapDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION covers a row whose adapter position is not yet known, for example during
            // a pending layout.
            if (position != RecyclerView.NO_POSITION)
                listener.onItemClick(child, position);
        }
        // Never intercepts, so scrolling and the rows' own touch handling go on as usual.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
