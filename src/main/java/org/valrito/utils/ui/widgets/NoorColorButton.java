/*
 * A Button that applies the app font, builds a rounded, stroked GradientDrawable background from
 * styled attributes, and re-applies margins and padding on each measure pass. White is the default
 * for both colours and serves as "not set", so an explicit white is treated the same as a missing
 * attribute.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.DimenRes;
import unnamed.FontManager;
import unnamed.StyleableAttrs;
import unnamed.TypefaceUtils;

/**
 * a shortcut for applying the app font
 */
public class NoorColorButton extends Button {

    public int cornerRadius = 0;
    public int strokeWidth = 0;
    public int strokeColor = Color.WHITE;
    public int fillColor = Color.WHITE;

    public int paddingHorizontal;
    public int paddingVertical;

    public NoorColorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyFont();
    }

    public final void applyFont() {
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());

        TypefaceUtils.applyTypeface(this, typeface);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


    /**
     * Each measure pass sets the margins from dimension resources and the padding from the fields.
     * The cast needs the parent to supply LinearLayout.LayoutParams, and any other kind throws
     * ClassCastException.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        int marginH = getResources().getDimensionPixelSize(DimenRes.paddingHorizontal);
        int marginV = getResources().getDimensionPixelSize(DimenRes.paddingVertical);
        params.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(params);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    public NoorColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.colorButtonAttrs, defStyle, 0);
        cornerRadius = a.getInt(StyleableAttrs.colorButtonAttrs_buttonCornerRadius, 0);
        strokeWidth = a.getInt(StyleableAttrs.colorButtonAttrs_buttonStrokeWidth, 0);
        strokeColor = a.getColor(StyleableAttrs.colorButtonAttrs_buttonStrokeColor, Color.WHITE);
        fillColor = a.getColor(StyleableAttrs.colorButtonAttrs_buttonFillColor, Color.WHITE);

        // If only a fill is given, the border takes the fill colour; for example, a red fill with
        // no stroke colour gives a red border.
        if (strokeColor == Color.WHITE && fillColor != Color.WHITE)
            strokeColor = fillColor;
        // The background is replaced only when both colours differ from white; otherwise the
        // theme's button background stays.
        if (strokeColor != Color.WHITE && fillColor != Color.WHITE) {
            GradientDrawable backgroundDrawable = new GradientDrawable();
            // The radius attribute is read as a plain int and scaled by density, so 8 at density
            // 2.0 gives 16 px; the stroke width is used as pixels unscaled.
            backgroundDrawable.setCornerRadius(cornerRadius * getResources().getDisplayMetrics().density);
            backgroundDrawable.setStroke(strokeWidth, strokeColor);
            backgroundDrawable.setColor(fillColor);
            setBackgroundDrawable(backgroundDrawable);
        }
        // Padding defaults to the same dimension resources that onMeasure uses for margins.
        paddingHorizontal = a.getDimensionPixelSize(StyleableAttrs.colorButtonAttrs_buttonPaddingHorizontal, getResources().getDimensionPixelSize(DimenRes.paddingHorizontal));
        paddingVertical = a.getDimensionPixelSize(StyleableAttrs.colorButtonAttrs_buttonPaddingVertical, getResources().getDimensionPixelSize(DimenRes.paddingVertical));

        applyFont();
    }

}
