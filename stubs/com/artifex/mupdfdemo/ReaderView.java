// Stand-in for the MuPDF Android demo's ReaderView (not served by any registry): shows one page view
// of its adapter at a time; a horizontal swipe turns the page and a tap calls onTapMainDocArea.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {
    public interface ViewMapper {
        void applyToView(View view);
    }

    private Adapter adapter;
    private int current = -1;
    private final GestureDetector gestures;

    public ReaderView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTapMainDocArea();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Pages run right to left, as in the app's languages.
                    setDisplayedViewIndex(current + (velocityX > 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = -1;
        setDisplayedViewIndex(0);
    }

    public void setDisplayedViewIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount() || index == current) {
            return;
        }
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        // Only the chosen page stays a child, so applyToChildren reaches that one view alone; the
        // demo's ReaderView also keeps the pages on either side of it.
        addView(adapter.getView(index, old, this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = index;
        onMoveToChild(index);
    }

    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < getChildCount(); i++) {
            mapper.applyToView(getChildAt(i));
        }
    }

    public void onMoveToChild(int i) {
    }

    public void onTapMainDocArea() {
    }
}
