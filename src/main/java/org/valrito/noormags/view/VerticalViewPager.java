/*
 * A ViewPager that pages vertically in two ways. It mirrors touch coordinates between the axes
 * before the horizontal pager logic sees them, and it uses a page transformer that cancels the
 * horizontal slide and replaces it with a vertical one. During interception the coordinates are
 * swapped back afterward, so child views still receive the original event, while touch handling
 * keeps the swapped values.
 */
package org.valrito.noormags.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    @SuppressWarnings("unused")
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Passing true reverses the order in which pages are drawn.
        setPageTransformer(true, new SlideTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public final MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each coordinate is scaled into the other axis's range. On a 1000 by 2000 view, a touch
        // at (100, 1500) becomes (750, 200), and swapping again gives back (100, 1500).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);
        return event;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
        // The same event object goes on to the children, so it is swapped back to its real
        // coordinates.
        swapAxes(event);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapAxes(event));
    }

    public class SlideTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View v, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                v.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                v.setAlpha(1);
                // This cancels the pager's own horizontal offset of position times width, and the
                // Y translation moves the page by the same fraction of its height. At position
                // 0.5, a page 2000 px tall sits 1000 px lower.
                v.setTranslationX(v.getWidth() * -position);
                float yPosition = position * v.getHeight();
                v.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                v.setAlpha(0);
            }
        }
    }
}
