/*
 * Draws a translucent-mask layout with up to two circular holes punched through it, and routes
 * finished taps by which hole's square they land in. Callers set each circle through setCircle1 or
 * setCircle2. Each call stores centre and radius through the per-field setters, rebuilds that
 * circle's square hit box and asks for a redraw. onDraw erases both circles from the pixels drawn
 * so far, such as the background. onTouchEvent tests a tap against the squares, not the circles.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DoublePunchHoleView extends RelativeLayout {

    /**
     * DST_OUT removes destination pixels wherever the shape is drawn, so each circle becomes a
     * transparent hole rather than painted colour.
     */
    private final Paint mPaint = new Paint();
    private float mCircleRadius1;
    private int mCircleCenterX1;
    private int mCircleCenterY1;
    private float mCircleRadius2;
    private int mCircleCenterX2;
    private int mCircleCenterY2;
    /**
     * Square box around circle 1 used only for hit testing; it stays null until setCircle1 first
     * changes a value.
     */
    private Rect mRect1;
    private Rect mRect2;

    private View.OnClickListener mGlobalClickListener1;
    private View.OnClickListener mPunchHoleClickListener1;
    private View.OnClickListener mPunchHoleClickListener2;

    public DoublePunchHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Each private setter returns whether the value changed, which setCircle1 and setCircle2
     * combine to decide whether to rebuild the hit box.
     */
    private boolean setCircleCenterY1(int circleCenterY) {
        if (mCircleCenterY1 != circleCenterY) {
            mCircleCenterY1 = circleCenterY;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    private boolean setCircleCenterY2(int circleCenterY) {
        if (mCircleCenterY2 != circleCenterY) {
            mCircleCenterY2 = circleCenterY;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    private boolean setCircleRadius1(float circleRadius) {
        if (mCircleRadius1 != circleRadius) {
            mCircleRadius1 = circleRadius;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    private boolean setCircleRadius2(float circleRadius) {
        if (mCircleRadius2 != circleRadius) {
            mCircleRadius2 = circleRadius;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the holes in the mask
        canvas.drawCircle(mCircleCenterX1, mCircleCenterY1, mCircleRadius1, mPaint);
        canvas.drawCircle(mCircleCenterX2, mCircleCenterY2, mCircleRadius2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN makes this view the touch target, so it receives the
        // matching ACTION_UP.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // With circle 1 at (100,100) and radius 40 the box is (60,60)-(140,140), so a tap
                // at (135,135) counts as a hole-1 tap although it lies outside the circle. If hole
                // 1 has no listener, the tap is not handed to the other listeners.
                if (mRect1.contains((int) ev.getX(), (int) ev.getY())) {
                    if (mPunchHoleClickListener1 != null) {
                        mPunchHoleClickListener1.onClick(this);
                        return true;
                    }
                } else if (mRect1.contains((int) ev.getX(), (int) ev.getY()) || mRect2.contains((int) ev.getX(), (int) ev.getY())) {
                    if (mRect2.contains((int) ev.getX(), (int) ev.getY())) {
                        if (mPunchHoleClickListener2 != null) {
                            mPunchHoleClickListener2.onClick(this);
                            return true;
                        }
                    }
                } else if (mGlobalClickListener1 != null) {
                    mGlobalClickListener1.onClick(this);
                    return true;
                }
        }
        return false;
    }

    /**
     * The non-short-circuit |= runs all three setters, so every field is updated even when an
     * earlier one already changed. Example: (200, 300, 25.7f) truncates the radius to 25 and gives
     * the box (175,275)-(225,325). If nothing changed, it returns false and keeps the old box.
     */
    public boolean setCircle1(int x, int y, float circleRadius) {
        boolean modified = false;
        modified |= setCircleCenterX1(x);
        modified |= setCircleCenterY1(y);
        modified |= setCircleRadius1(circleRadius);

        if (!modified) {
            return false;
        }
        mRect1 = new Rect(x - (int) circleRadius,
                y - (int) circleRadius,
                x + (int) circleRadius,
                y + (int) circleRadius);
        postInvalidate();
        return true;
    }

    public boolean setCircle2(int x, int y, float circleRadius) {
        boolean modified = false;
        modified |= setCircleCenterX2(x);
        modified |= setCircleCenterY2(y);
        modified |= setCircleRadius2(circleRadius);

        if (!modified) {
            return false;
        }
        mRect2 = new Rect(x - (int) circleRadius,
                y - (int) circleRadius,
                x + (int) circleRadius,
                y + (int) circleRadius);
        postInvalidate();
        return true;
    }

    /**
     * Called alone, this moves the drawn circle but leaves the hit box as setCircle1 last built
     * it.
     */
    public boolean setCircleCenterX1(int circleCenterX) {
        if (mCircleCenterX1 != circleCenterX) {
            mCircleCenterX1 = circleCenterX;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    public boolean setCircleCenterX2(int circleCenterX) {
        if (mCircleCenterX2 != circleCenterX) {
            mCircleCenterX2 = circleCenterX;
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The listener receives this view, not the target, as its argument.
     */
    public void setOnGlobalClickListener1(OnClickListener globalClickListener) {
        mGlobalClickListener1 = globalClickListener;
    }

    public void setOnTargetClickListener1(OnClickListener targetClickListener) {
        mPunchHoleClickListener1 = targetClickListener;
    }

    public void setOnTargetClickListener2(OnClickListener targetClickListener) {
        mPunchHoleClickListener2 = targetClickListener;
    }
}
