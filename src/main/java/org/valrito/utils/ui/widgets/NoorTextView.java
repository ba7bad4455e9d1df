/*
 * A TextView that applies the typeface from FontManager from every constructor, skipping the
 * layout editor preview.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontManager;
import unnamed.TypefaceUtils;

/**
 * a shortcut for applying the app font
 */
public class NoorTextView extends TextView {

    public NoorTextView(Context context) {
        super(context);
        applyFont();
    }

    public NoorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyFont();
    }

    /**
     * This method is not final, unlike its counterparts in the other widgets, so a subclass can
     * change how the font is applied.
     */
    public void applyFont() {
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());

        TypefaceUtils.applyTypeface(this, typeface);
    }

    public NoorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

}
