/*
 * Feeds every touch to a GestureDetector and intercepts an event only when the detector reports a
 * single tap that the decoration places on a drawn header. The RecyclerView then keeps that tap
 * from the rows underneath. Other gestures are not intercepted, so scrolling and taps elsewhere
 * behave as usual.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes the taps that land on a drawn sticky header, so they do not reach the row below it.
 */
public class StickyHeaderClickHandler implements RecyclerView.OnItemTouchListener {
    public final GestureDetector tapDetector;
    public final StickyHeaderDecoration decoration;
    public OnHeaderClickListener headerClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public StickyHeaderClickHandler(RecyclerView recyclerView, StickyHeaderDecoration decoration) {
        this.decoration = decoration;
        // The tap callback answers whether the tap lies on a header, and the detector returns that
        // answer from onTouchEvent.
        this.tapDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return isOnHeader(e);
                    }
                });
    }

    private boolean isOnHeader(MotionEvent e) {
        // The decoration returns NO_POSITION when no header is drawn at that point.
        return decoration.findHeaderPosition((int) e.getX(), (int) e.getY()) != RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector must report a finished tap and the event's own point must be on a header;
        // only then is the event taken away from the rows.
        return tapDetector.onTouchEvent(e) && isOnHeader(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
