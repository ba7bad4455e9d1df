/*
 * A clickable banner that inflates an ad layout into itself and handles its own clicks. Each click
 * logs the source label and then opens a fixed web address in a viewing activity. The from label
 * starts as Search and can be changed through setFrom, since onClick reads it again on every
 * click.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.valrito.noormags.R;

import unnamed.Analytics;

public class BannerNoorReader extends FrameLayout implements View.OnClickListener
{

    private static final String URL = "http://reader.example/banner";

    public String from = "Search";

    public BannerNoorReader(Context context , AttributeSet attrs )
    {
        super(context , attrs);
        initView();
    }

    public static void openLink(Context context , String from)
    {
        // This is logged before the launch attempt, so a click is counted even when no activity
        // can open the address.
        Analytics.logBannerClick(from);
        // Any exception from parsing or starting the intent is dropped, so a failed launch leaves
        // the user on the current screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(URL));
            context.startActivity(intent);
        } catch (Exception ignored){}
    }

    public final void initView()
    {
        inflate(getContext(), R.layout.layout_ads , this);
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        BannerNoorReader.openLink(getContext() , from);
    }

    public void setFrom(String from)
    {
        this.from = from;
    }
}
