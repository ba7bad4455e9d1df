/*
 * A checked text view that applies a custom typeface from its XML attributes through FontCache and
 * can flip its checked state on click.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import unnamed.FontCache;
import unnamed.ResourceIds;
import unnamed.StringUtils;

public class CheckedTextViewEx extends AppCompatCheckedTextView {

    public boolean toggleOnClick = true;

    public CheckedTextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs, defStyle);
    }

    public CheckedTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs, 0);
    }

    /**
     * Looks up the typeface attribute in the CHECKED_TEXT_VIEW_EX styleable. An empty or absent
     * name keeps the default font, and a failed load is only printed. The TypedArray is recycled
     * in every case.
     */
    public final void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.CHECKED_TEXT_VIEW_EX);
        String fontName = styledAttrs.getString(ResourceIds.CHECKED_TEXT_VIEW_EX_TYPEFACE);
        if (StringUtils.isNotEmpty(fontName)) {
            try {
                Typeface customFont = FontCache.getInstance().loadTypeface(context, fontName);
                this.setTypeface(customFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        styledAttrs.recycle();
    }

    @Override
    public boolean performClick() {
        // When toggleOnClick is true, the checked state flips before super.performClick runs, so
        // click listeners see the new value. Setting it to false leaves the checked state to the
        // caller.
        if (toggleOnClick) {
            toggle();
        }
        return super.performClick();
    }

}
