/*
 * Shows a web page whose URL is fetched in the background, with a LoadingMaster wrapper switching
 * between loading, content and error states. startLoad cancels any running AboutLoadTask and
 * starts a new one. The task's result either loads the URL into the WebView or shows the error
 * view, whose retry listener calls startLoad again. The WebViewClient keeps navigation inside the
 * WebView and shows the loading state when a page starts and the content when it finishes. The
 * back key walks the WebView history before closing the screen.
 */
package org.valrito.noormags.controller;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.LoadingMaster;

import unnamed.Analytics;
import unnamed.BaseSslActivity;
import unnamed.MagazineRepository;
import unnamed.ToolbarUtils;

public class ActivityAbout extends BaseSslActivity {

    public LoadingMaster loadingMaster;
    public AboutLoadTask loadTask;
    public WebView webView;

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older task can never
     * load its URL over a newer one.
     */
    public final void startLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AboutLoadTask();
        loadTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingMaster = new LoadingMaster(this);
        setContentView(loadingMaster);
        // LoadingMaster is the activity's root, and the layout is inflated inside it, so the
        // findViewById calls below find the toolbar and WebView within it.
        loadingMaster.setContentView(R.layout.activity_about);
        loadingMaster.setOnRetryListener(this::startLoad);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ToolbarUtils.tint(toolbar, ContextCompat.getColor(this, R.color.white),this);

        webView = findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network instead of any cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, including links followed inside the WebView, so each
                // navigation shows the loading state again.
                loadingMaster.showLoading();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                loadingMaster.showContent();
                super.onPageFinished(view, url);

                // reveal the page half a second after loading finishes
                webView.postDelayed(this::showWebView, 500);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this WebView and returns true, so no external browser is
                // opened.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are decided by the base activity's handleSslError.
                handleSslError(handler, error);
            }

            private void showWebView() {
                webView.setVisibility(View.VISIBLE);
            }

        });

        startLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: it steps back through the page history and closes the screen only
        // when there is none left.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    public class AboutLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            // The response data is the page URL; a null value leads to the error view in
            // onPostExecute.
            return MagazineRepository.getInstance().fetchNoormagsPage().getData();
        }

        @Override
        public void onPostExecute(String url) {
            super.onPostExecute(url);

            // The screen is tracked on every completed load, including failed ones and retries.
            Analytics.trackScreen("about");
            if (url != null) {
                loadUrl(url);
            } else {
                loadingMaster.showError(false);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingMaster.showLoading();
        }
    }
}
