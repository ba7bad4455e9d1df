/*
 * Shows one web page, named by the "url" intent extra, full screen inside a LoadingMaster that
 * covers the page with a loading indicator while it loads. The webViewClient field shows the
 * indicator when a page starts and hides it shortly after the page finishes, then scrolls back to
 * the top. When the page asks for a file, the chrome client stores the page's callback and
 * launches a square image cropper. onActivityResult later answers that stored callback with the
 * cropped image URI, or with null. Back presses walk the web history first and leave the activity
 * with RESULT_CANCELED only when no history is left.
 */
package org.valrito.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.valrito.utils.ui.widgets.LoadingMaster;

import unnamed.ActivityCallback;

public class WebViewActivity  extends ActivityCallback {

    public String url;

    public LoadingMaster loadingMaster;
    public WebView webView;

    public ValueCallback<Uri[]> fileCallback;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL comes only from the launching intent; if the extra is absent, url is null and is
        // passed to loadUrl as is.
        url = getIntent().getStringExtra("url");

        if (getActionBarCompat() != null) getActionBarCompat().hide();

        loadingMaster = new LoadingMaster(this);

        webView = new WebView(this);
        // The WebView sits inside the LoadingMaster, and the LoadingMaster becomes the activity's
        // content, so the loading overlay can cover the page.
        loadingMaster.setContentView(webView);
        setContentView(loadingMaster);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // webViewClient is a field initializer, so it already exists when onCreate runs.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Only one file request is kept at a time; an older unanswered callback is
                // completed with null before it is replaced, so that earlier request does not stay
                // pending.
                if (WebViewActivity.this.fileCallback != null)
                    WebViewActivity.this.fileCallback.onReceiveValue(null);

                WebViewActivity.this.fileCallback = valueCallback;
                // The cropper uses a fixed 1:1 crop with guidelines and a requested output size of
                // 500 by 500 pixels. Its result arrives in onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.ActivityBuilder builder = CropImage.activity();
                builder.setGuidelines(CropImageView.Guidelines.ON);
                builder.setAspectRatio(1, 1);
                builder.setFixAspectRatio(true);
                builder.setRequestedSize(500, 500);
                builder.start(WebViewActivity.this);
                // Returning true tells the WebView that this code handles the chooser and will
                // answer fileCallback later.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Every JavaScript confirm dialog is answered as cancelled without showing
                // anything to the user.
                result.cancel();
                return true;
            }
        });
        // Mixed content mode exists only from Lollipop on; there, pages loaded over https may not
        // load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        loadingMaster.showLoading();
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here; other request codes go only to the superclass.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            final CropImageView.CropResult result = CropImage.getActivityResult(data);
            // On success the page receives a one-element array with the cropped image URI; on
            // cancel or error it receives null. Both branches clear fileCallback so the next
            // chooser request starts fresh.
            if (resultCode == RESULT_OK) {
                if (fileCallback != null) fileCallback.onReceiveValue(new Uri[]{result.getUri()});
                fileCallback = null;
            } else {
                if (fileCallback != null) fileCallback.onReceiveValue(null);
                fileCallback = null;

                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back through page history takes priority over leaving the activity.
        if (webView != null && webView.canGoBack()) webView.goBack();
        else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    //region webViewClient
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every navigation, including link clicks inside the page, brings the loading overlay
            // back.
            loadingMaster.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hiding the overlay waits 250 ms after the page reports it has finished, and the
            // scroll to the top happens at the same moment.
            webView.postDelayed(() -> finishLoading(), 250);
        }

        private void finishLoading() {
            loadingMaster.hideLoading();
            webView.scrollTo(0, 0);
        }
    };
    //endregion
}
