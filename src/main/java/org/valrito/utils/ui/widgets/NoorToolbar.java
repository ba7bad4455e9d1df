package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import unnamed.ColorRes;
import unnamed.SpannableTextBuilder;

/**
 * Plain titles and subtitles are restyled. A SpannableString or null is passed through unchanged,
 * so the caller's own styling is kept.
 */
public class NoorToolbar extends Toolbar {

    public NoorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSubtitle(CharSequence subTitle) {
        if (subTitle == null || subTitle instanceof SpannableString) {
            super.setSubtitle(subTitle);
        } else {
            // Subtitle text is shown at 0.8 relative size in colorSubtitle, while titles use 0.7
            // with no colour.
            SpannableTextBuilder builder = new SpannableTextBuilder(getContext());
            builder.setText(subTitle.toString());

            builder.setRelativeSize(0.8f);
            builder.setColor(getResources().getColor(ColorRes.colorSubtitle));

            super.setSubtitle(builder.build());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title == null || title instanceof SpannableString) {
            super.setTitle(title);
        } else {
            SpannableTextBuilder builder = new SpannableTextBuilder(getContext());
            builder.setText(title.toString());

            builder.setRelativeSize(0.7f);

            super.setTitle(builder.build());
        }
    }

    /**
     * Resource overloads go through the CharSequence versions, so resource strings get the same
     * styling.
     */
    @Override
    public void setSubtitle(int resId) {
        setSubtitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public NoorToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
