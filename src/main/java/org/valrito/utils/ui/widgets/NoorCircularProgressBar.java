/*
 * A CircularProgressBar that reads its colour, stroke width, two speeds and two integer settings
 * from styled attributes, each with a resource fallback. setColors then builds a new
 * CircularProgressDrawable from those fields and installs it as the indeterminate drawable. The
 * fields are filled in the three-argument constructor, so setColors sees the values from XML or
 * from the defaults.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.IntegerRes;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.StyleableAttrs;

public class NoorCircularProgressBar extends CircularProgressBar {

    public Context context;
    public int defaultColor;
    public float strokeWidth;
    public float minSpeed;
    public float maxSpeed;
    public int animationDuration;
    public int animationDelay;

    public NoorCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, StyleRes.circularProgressBarStyle);
    }

    /**
     * A null or empty array falls back to the single defaultColor; each call builds a new drawable
     * that replaces the previous one.
     */
    public void setColors(int[] colors) {
        CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context);
        builder.sweepSpeed(minSpeed);
        builder.rotationSpeed(maxSpeed);
        builder.strokeWidth(strokeWidth);
        builder.minSweepAngle(animationDuration);
        builder.maxSweepAngle(animationDelay);

        if (colors != null && colors.length > 0)
            builder.colors(colors);
        else
            builder.color(defaultColor);

        Drawable indeterminateDrawable = builder.build();
        setIndeterminateDrawable(indeterminateDrawable);
    }

    public NoorCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Resources res = context.getResources();
        // Values set in the layout or in the defStyle style win; a resource default is used only
        // when an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.circularAttrs, defStyle, 0);

        defaultColor = a.getColor(StyleableAttrs.circularAttrs_circularColor, res.getColor(ColorRes.colorDefault));
        strokeWidth = a.getDimension(StyleableAttrs.circularAttrs_circularStrokeWidth, res.getDimension(DimenRes.defaultStrokeWidth));
        // The speed defaults are stored as string resources and parsed with Float.parseFloat, so a
        // non-numeric string throws NumberFormatException during construction.
        minSpeed = a.getFloat(StyleableAttrs.circularAttrs_circularMinSpeed, Float.parseFloat(res.getString(StringRes.minSpeedDefault)));
        maxSpeed = a.getFloat(StyleableAttrs.circularAttrs_circularMaxSpeed, Float.parseFloat(res.getString(StringRes.maxSpeedDefault)));
        animationDuration = a.getInteger(StyleableAttrs.circularAttrs_circularDuration, res.getInteger(IntegerRes.defaultDuration));
        animationDelay = a.getInteger(StyleableAttrs.circularAttrs_circularDelay, res.getInteger(IntegerRes.defaultDelay));
    }

}
