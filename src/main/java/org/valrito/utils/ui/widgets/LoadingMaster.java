/*
 * Stacks three layers in one frame that fills its parent: the screen's content, a centred spinner,
 * and a centred error message with a retry button. Callers put their layout in with
 * setContentView, then switch layers with showLoading, showContent, showError or showProgress.
 * Each switch sets all three visibilities, so the last call decides what is seen. A retry tap only
 * calls the listener; the widget does not change state by itself.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.valrito.noormags.R;

/**
 * Wraps a screen's content with a loading indicator and an error view with a retry button, and
 * switches between the three.
 */
public class LoadingMaster extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final FrameLayout contentFrame;
    private final ProgressBar progressBar;
    private final LinearLayout errorView;
    /**
     * May stay null; a retry tap is then ignored.
     */
    private OnRetryListener onRetryListener;

    public LoadingMaster(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        // Added after the content, so it draws on top of it.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.message_network_exception);
        message.setGravity(Gravity.CENTER);
        errorView.addView(message);
        Button retry = new Button(context);
        retry.setText(R.string.loading_retry);
        // Looks the listener up at tap time, so setOnRetryListener works whether it is called
        // before or after construction.
        retry.setOnClickListener(v -> {
            if (onRetryListener != null)
                onRetryListener.onRetry();
        });
        errorView.addView(retry);
        errorView.setVisibility(GONE);
        // Added last, so it draws above both the content and the spinner.
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setContentView(int layoutResId) {
        // Earlier content is removed, so each call replaces the content rather than adding to it.
        contentFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, contentFrame, true);
    }

    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /** Shows the progress indicator over hidden content. */
    public void showLoading() {
        showProgress(true, true);
    }

    /** Removes the progress indicator and shows the content. */
    public void hideLoading() {
        showContent();
    }

    /**
     * @param showProgress whether the progress indicator is shown
     * @param hideContent  whether the content is hidden meanwhile
     */
    public void showProgress(boolean showProgress, boolean hideContent) {
        // The error view is always hidden here, so starting a reload after a retry clears it.
        errorView.setVisibility(GONE);
        progressBar.setVisibility(showProgress ? VISIBLE : GONE);
        // INVISIBLE hides the content but keeps its size and place in the layout; with hideContent
        // false, the content stays visible under the spinner.
        contentFrame.setVisibility(hideContent ? INVISIBLE : VISIBLE);
    }

    public void showContent() {
        errorView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        contentFrame.setVisibility(VISIBLE);
    }

    /**
     * Shows the error view with its retry button.
     *
     * @param keepContent whether the content stays visible behind the error view
     */
    public void showError(boolean keepContent) {
        progressBar.setVisibility(GONE);
        // As in showProgress, hidden content stays laid out rather than GONE.
        contentFrame.setVisibility(keepContent ? VISIBLE : INVISIBLE);
        errorView.setVisibility(VISIBLE);
    }
}
