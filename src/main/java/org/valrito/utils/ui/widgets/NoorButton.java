/*
 * A Button that applies the typeface from FontManager when it is constructed, except in the layout
 * editor preview.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.FontManager;
import unnamed.TypefaceUtils;

public class NoorButton extends Button {

    public NoorButton(Context context, AttributeSet attrs) {
        // Passes the platform buttonStyle as the default style so the button keeps the standard
        // button look.
        this(context, attrs, android.R.attr.buttonStyle);
        applyFont();
    }

    public final void applyFont() {
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());

        TypefaceUtils.applyTypeface(this, typeface);
    }

    public NoorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

}
