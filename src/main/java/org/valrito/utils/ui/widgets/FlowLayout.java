/*
 * Lays children out in rows that wrap. onMeasure does all the placement work: it measures each
 * child, decides the rows and stores each child's top-left corner in its LayoutParams. onLayout
 * only applies those stored corners, so it relies on a measure pass having run first. Spacing and
 * flow direction come from XML attributes read during construction.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Styleable;

/**
 * Positions its children in rows, wrapping to a new row when the
 * available width is used up. Rows flow right-to-left or left-to-right.
 */

public class FlowLayout extends ViewGroup {

    /**
     * Horizontal spacing read from the attributes.
     */
    public int horizontalSpacing = 20;

    /**
     * Vertical spacing added between rows.
     */
    public int verticalSpacing = 20;
    /**
     * readStyledAttributes overwrites this RTL default: only an attribute value of exactly rtl
     * keeps RTL, and any other value, or none, gives LTR.
     */
    public Direction layoutDirection = Direction.RTL;
    public Context context;

    /**
     * Direction of this view's flow
     */
    public enum Direction {
        /**
         * These strings are what the direction attribute is compared against through toString.
         */
        RTL("rtl"),
        LTR("ltr");

        private String value;

        @Override
        public String toString() {
            return value;
        }

        Direction(String direction) {
            this.value = direction;
        }

    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only FlowLayout.LayoutParams pass this check, so other params are converted through
        // generateLayoutParams and the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }


    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }


    @Override
    public FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be set before readStyledAttributes, which reads the attributes through
        // it.
        setContext(context);
        readStyledAttributes(attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
        readStyledAttributes(attrs);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void readStyledAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FlowLayout, 0, 0);

        // The current field values, 20 px, serve as defaults when an attribute is absent.
        horizontalSpacing = a.getDimensionPixelSize(Styleable.FlowLayout_horizontalSpacing, horizontalSpacing);
        verticalSpacing = a.getDimensionPixelSize(Styleable.FlowLayout_verticalSpacing, verticalSpacing);
        String directionValue = a.getString(Styleable.FlowLayout_direction);
        if (Direction.RTL.toString().equals(directionValue))
            layoutDirection = Direction.RTL;
        else
            layoutDirection = Direction.LTR;

        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childLeft = lp.left;
            int childTop = lp.top;

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineTop = 0;

        int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wrap to a new row, which starts below the lowest child placed so far
            if (lineWidth + childWidth > maxWidth) {
                // lineWidth carries one trailing horizontalSpacing after the row's last child, so
                // that spacing is taken off to get the finished row's width.
                width = Math.max(width, lineWidth - horizontalSpacing);
                lineTop = height + verticalSpacing;
                lineWidth = 0;
            }

            height = Math.max(height, lineTop + childHeight);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (this.layoutDirection == Direction.RTL)
                lp.left = maxWidth - lineWidth - childWidth;
            else
                lp.left = lineWidth;

            lp.top = lineTop;

            lineWidth += childWidth + horizontalSpacing;
        }

        // The last row never reaches the wrap branch, so its width is folded in here.
        width = Math.max(lineWidth - horizontalSpacing, width);

        // resolveSize applies the spec mode: EXACTLY keeps the spec size, AT_MOST caps the wanted
        // size at it, and UNSPECIFIED keeps the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setLayoutDir(Direction layoutDir) {
        // The new direction takes effect at the next measure pass, since positions are computed
        // only in onMeasure.
        this.layoutDirection = layoutDir;
    }


    /**
     * Per-child layout information associated with FlowLayout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * The positions of the child in pixels of the child's upper-left corner within the view group.
         */
        public int left = 0, top = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FlowLayout_LayoutParams);
            a.getDimensionPixelSize(Styleable.FlowLayout_LayoutParams_spacing, 0);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
