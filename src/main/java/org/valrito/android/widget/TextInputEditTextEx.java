/*
 * Lets a layout give this Material text input field a typeface name through a custom attribute,
 * which is loaded with FontCache.getInstance() and applied. Both constructors build the superclass
 * first and then run the same attribute step.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.FontCache;
import unnamed.ResourceIds;
import unnamed.StringUtils;

public class TextInputEditTextEx extends TextInputEditText {

    public TextInputEditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceAttributes(context, attrs, 0);
    }

    public TextInputEditTextEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceAttributes(context, attrs, defStyle);
    }

    public final void applyTypefaceAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.TEXT_INPUT_EDIT_TEXT_EX);

        String val;
        // An absent or empty attribute keeps the default typeface. Any exception while loading is
        // printed and swallowed, so inflation continues with the default typeface.
        if (StringUtils.isNotEmpty(val = a.getString(ResourceIds.TEXT_INPUT_EDIT_TEXT_EX_TYPEFACE))) {
            try {
                Typeface typeface = FontCache.getInstance().loadTypeface(context, val);
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recycling after the last read returns the TypedArray to the framework, so it must not be
        // read after this point.
        a.recycle();
    }
}
