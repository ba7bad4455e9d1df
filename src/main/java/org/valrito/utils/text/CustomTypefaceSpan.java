package org.valrito.utils.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text with the given {@link Typeface}.
 * <p>
 * Bold or italic styles of the paint's previous typeface that the new typeface
 * lacks are faked on the paint.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draw and measure apply the same change so measured width matches what is drawn.
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * typeface must be non-null. Only styles the old typeface had and the new one lacks are faked.
     * Example: old BOLD_ITALIC (3), new ITALIC (2) gives 3 & ~2 = 1, so only bold is faked.
     */
    public static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
