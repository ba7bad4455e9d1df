/*
 * An AppCompatEditText that applies the typeface from FontManager when it is constructed.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.FontManager;
import unnamed.TypefaceUtils;

/**
 * a shortcut for applying the app font
 */
public class NoorEditText extends AppCompatEditText {

    public NoorEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle as the default style so the field keeps the standard
        // edit text look.
        this(context, attrs, android.R.attr.editTextStyle);
        applyFont();
    }

    public final void applyFont() {
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());

        TypefaceUtils.applyTypeface(this, typeface);
    }

    public NoorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

}
