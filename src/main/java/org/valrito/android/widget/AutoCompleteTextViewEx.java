/*
 * An autocomplete text field that, while it is constructed, reads a font name from its XML
 * attributes and applies the matching typeface loaded through FontCache.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import unnamed.FontCache;
import unnamed.ResourceIds;
import unnamed.StringUtils;

public class AutoCompleteTextViewEx extends AppCompatAutoCompleteTextView {

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs, defStyle);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs, 0);
    }

    /**
     * Looks up the typeface attribute in the AUTO_COMPLETE_TEXT_VIEW_EX styleable. An empty or
     * absent name keeps the default font. A failed load is only printed, so the view is still
     * created with its default font. The TypedArray is recycled whether or not a font was applied.
     */
    public final void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.AUTO_COMPLETE_TEXT_VIEW_EX);
        String fontName = styledAttrs.getString(ResourceIds.AUTO_COMPLETE_TEXT_VIEW_EX_TYPEFACE);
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

}
