/*
 * Lets a layout give this AppCompat radio button a typeface name through a custom attribute, which
 * is loaded with FontCache.getInstance() and applied. Both constructors build the superclass first
 * and then run the same attribute step.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import unnamed.FontCache;
import unnamed.ResourceIds;
import unnamed.StringUtils;

public class RadioButtonEx extends AppCompatRadioButton {

    public RadioButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceAttributes(context, attrs, 0);
    }

    public RadioButtonEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceAttributes(context, attrs, defStyle);
    }

    public final void applyTypefaceAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.RADIO_BUTTON_EX);

        String val;
        // An absent or empty attribute leaves the default typeface in place. A load failure is
        // only printed, so inflation still succeeds with the default typeface.
        if (StringUtils.isNotEmpty(val = a.getString(ResourceIds.RADIO_BUTTON_EX_TYPEFACE))) {
            try {
                Typeface typeface = FontCache.getInstance().loadTypeface(context, val);
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recycling after the last read returns the TypedArray to the framework, so nothing may
        // read from it after this point.
        a.recycle();
    }
}
