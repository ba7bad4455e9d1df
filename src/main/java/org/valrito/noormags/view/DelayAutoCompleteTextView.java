/*
 * An auto-complete field that waits for typing to pause before it filters, and shows an optional
 * progress bar while a filter is pending. Each performFiltering call replaces the queued message
 * and restarts the wait. When the message fires, the handler runs the parent's filtering, and
 * onFilterComplete hides the bar again.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

public class DelayAutoCompleteTextView extends AutoCompleteTextView
{

    public int autoCompleteDelay = 750;
    public ProgressBar loadingIndicator;
    /**
     * Built without a Looper argument, so its messages run on the thread that constructs the view.
     */
    public final Handler delayHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };
    public DelayAutoCompleteTextView(Context context , AttributeSet attrs )
    {
        super(context, attrs);
    }
    @Override
    public void onFilterComplete(int count)
    {
        if (this.loadingIndicator != null) {
            this.loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode){
        if (this.loadingIndicator != null) {
            this.loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Removing and then reposting the same message code, 100, keeps only the newest text. With
        // the 750 ms default, keystrokes at 0, 300 and 600 ms lead to a single filter at 1350 ms.
        this.delayHandler.removeMessages(100);
        this.delayHandler.sendMessageDelayed(this.delayHandler.obtainMessage(100, text), this.autoCompleteDelay);
    }

    public void setAutoCompleteDelay(int autoCompleteDelay)
    {
        this.autoCompleteDelay = autoCompleteDelay;
    }

    public void setLoadingIndicator(ProgressBar progressBar)
    {
        this.loadingIndicator = progressBar;
    }
}
