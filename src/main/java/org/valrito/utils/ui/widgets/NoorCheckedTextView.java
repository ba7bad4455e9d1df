/*
 * A CheckedTextView that applies the typeface from FontManager when it is constructed.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import unnamed.FontManager;
import unnamed.TypefaceUtils;

/**
 * a shortcut for applying the app font
 */
public class NoorCheckedTextView extends CheckedTextView {

    public NoorCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyFont();
    }

    /**
     * Returns early in the layout editor preview, so FontManager is only consulted on a real
     * device or emulator.
     */
    public final void applyFont() {
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontManager.getInstance().getTypeface(
                getContext());

        TypefaceUtils.applyTypeface(this, typeface);
    }

    public NoorCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

}
