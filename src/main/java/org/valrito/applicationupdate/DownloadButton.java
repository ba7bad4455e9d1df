/*
 * A compound button that inflates its own layout into this FrameLayout and gives the inflated
 * title text the body typeface from TypefaceProvider.
 */
package org.valrito.applicationupdate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.TypefaceProvider;
import unnamed.ViewIds;

public class DownloadButton extends FrameLayout {

    public TextView label;

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the children directly, so the findViewById calls below
        // can reach them.
        inflate(context, LayoutIds.LAYOUT_DOWNLOAD_BUTTON, this);
        label = findViewById(ViewIds.VIEW_TITLE);
        ImageView icon = findViewById(ViewIds.VIEW_ICON);

        label.setTypeface(TypefaceProvider.getBody().get(context));
    }
}
