/*
 * A URLSpan with no URL of its own that draws its text in the paint's link colour without an
 * underline.
 */
package org.valrito.android.text.style;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class SimpleUrlSpan extends URLSpan {

    protected SimpleUrlSpan() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
