/*
 * An ImageView that takes the full width offered by its parent and a height that keeps the
 * drawable's aspect ratio; with no drawable it measures as a normal ImageView.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Resize image preserving aspect ratio by fitting image width in to view.
 */
public class ProportionalImageView extends AppCompatImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProportionalImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        Drawable d = getDrawable();

        if (d != null) {
            int width = MeasureSpec.getSize(parentWidth);
            // Integer arithmetic: width 1080 with a 400 by 300 drawable gives 1080 * 300 / 400 =
            // 810 px, and any remainder is dropped.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        else
            super.onMeasure(parentWidth, parentHeight);
    }
}
