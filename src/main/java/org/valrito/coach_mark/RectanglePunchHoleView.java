/*
 * Draws a rounded rectangle that erases the layout's existing pixels, leaving a see-through hole,
 * and sorts each finished tap by whether it lands inside that rectangle. setRect stores the shape
 * and radius and then requests a redraw. onDraw and onTouchEvent both read mRect, so setRect must
 * run before the first draw or touch.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Overlay that punches a rounded-rectangle hole into what is drawn beneath it
 * and reports clicks inside and outside the hole separately.
 */
public class RectanglePunchHoleView extends RelativeLayout {
    private final Paint mPaint;
    private RectF mRect;
    private float mRadius;
    private OnClickListener mGlobalClickListener;
    private OnClickListener mPunchHoleClickListener;

    public RectanglePunchHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize the paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // smooth the edges
        // With DST_OUT, destination pixels survive only where the source is absent, so drawing the
        // shape removes what is already on the canvas inside it.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint); //antiAlias
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event makes the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // The coordinates are truncated before the test, so x=10.9 is checked as 10.
                boolean isContains = mRect.contains((int) event.getX(), (int) event.getY());
                if (isContains && mPunchHoleClickListener != null) {
                    mPunchHoleClickListener.onClick(this);
                    return true;
                } else if (!isContains && mGlobalClickListener != null) { //global
                    mGlobalClickListener.onClick(this);
                    return true;
                }
                // Returns false when the listener for that side is unset, so the release is not
                // consumed.
                return false;
        }
        return false;
    }

    public void setOnGlobalClickListener(OnClickListener onGlobalClickListener) {
        this.mGlobalClickListener = onGlobalClickListener;
    }

    public void setOnTargetClickListener(OnClickListener onTargetClickListener) {
        this.mPunchHoleClickListener = onTargetClickListener;
    }

    public boolean setRect(int left, int top, int right, int bottom, float radius) {
        mRect = new RectF(left, top, right, bottom);
        mRadius = radius;

        // postInvalidate queues onDraw and may be called off the UI thread.
        postInvalidate();
        return true;
    }
}
