/*
 * A button that draws its text in a Material icons font loaded from the app's assets, applied on
 * every constructor path. The font handle is static and shared by all instances.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.FontLoader;
import unnamed.TypefaceUtils;

public class MaterialIconButton extends AppCompatButton {

    public static FontLoader.Font iconTypeface = new FontLoader.Font("assets://fonts/material_icons.ttf");

    public MaterialIconButton(Context context) {
        super(context);
        applyIconFont();
    }

    public MaterialIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MaterialIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyIconFont();
    }

    public final void applyIconFont() {
        // In the layout editor the font is not loaded and the default typeface stays.
        if (isInEditMode())
            return;
        TypefaceUtils.applyTypeface(this, iconTypeface.load(getContext()));
    }
}
