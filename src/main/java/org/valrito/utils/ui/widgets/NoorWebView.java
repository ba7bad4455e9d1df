/*
 * A WebView whose setup runs when a URL is set: setUrl stores the URL and calls configure.
 * configure enables JavaScript, starts the load, sets zoom and font defaults, and installs a
 * focus-taking touch listener. It also installs a WebViewClient that forwards page events to the
 * WebViewCallback. The client reads the callback on each event without a null check, so
 * setCallback must be called before setUrl. Each setUrl call installs the listener and client
 * again.
 */
package org.valrito.utils.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NoorWebView extends WebView {

    public WebViewCallback callback;
    public String url;

    public NoorWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static WebViewCallback getCallback(NoorWebView view) {
        return view.callback;
    }

    public final void configure() {
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);

        loadUrl(url);

        getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        getSettings().setDefaultFontSize(20);
        getSettings().setLoadWithOverviewMode(true);

        // Gives the view focus on touch down and up so that key input goes to the page; returning
        // false leaves the touch to the WebView's normal handling.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                getCallback(NoorWebView.this).onPageFinished(view, url);
                // After the callback is told, focus moves downward into the loaded content.
                view.requestFocus(View.FOCUS_DOWN);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                getCallback(NoorWebView.this).onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The callback decides whether to proceed or cancel
                getCallback(NoorWebView.this).onSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback is only notified; whether loading is overridden comes from the
                // default WebViewClient result.
                getCallback(NoorWebView.this).shouldOverrideUrl(view, url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public NoorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUrl(String url) {
        this.url = url;
        configure();
    }

    /**
     * The host implements this to follow page loads and to decide each SSL error through the given
     * handler.
     */
    public static interface WebViewCallback {

        void onSslError(WebView view, SslErrorHandler handler, SslError error);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void shouldOverrideUrl(WebView view, String url);
    }

}
