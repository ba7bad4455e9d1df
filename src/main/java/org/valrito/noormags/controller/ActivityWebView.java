/*
 * Hosts a payment page in a WebView inside a LoadingMaster and reports the outcome over EventBus.
 * onCreate reads the URL, charge title and price from the intent, sizes the window, and then
 * setupWebView configures and loads the page. Navigating to a URL that contains a fixed marker
 * ends the flow: its status query parameter becomes a PaymentResult that is logged and posted
 * before the activity finishes. Backing out after confirmation posts a CANCELED result instead.
 */
package org.valrito.noormags.controller;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.LoadingMaster;
import org.greenrobot.eventbus.EventBus;

import unnamed.AlertDialogs;
import unnamed.Analytics;
import unnamed.BaseSslActivity;
import unnamed.PaymentResult;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Payment page holder
 */
public class ActivityWebView extends BaseSslActivity {

    public WebView webView;
    public LoadingMaster loadingMaster;
    /**
     * Replaced in onCreate by the store_url extra.
     */
    public String storeUrl = "";
    public String chargeTitle;
    /**
     * Defaults to 0 when the intent has no credit_charge_price. It is logged with every charge
     * outcome.
     */
    public int chargePrice;


    public final void setupWebView() {
        // Kept hidden until 500 ms after a page finishes, while LoadingMaster shows its loading
        // state from page start.
        webView.setVisibility(View.INVISIBLE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(storeUrl);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setDefaultFontSize(20);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                loadingMaster.hideLoading();
                super.onPageFinished(view, url);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingMaster.showLoading();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError err) {
                handleSslError(handler, err);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Case-insensitive match on the marker. Removing "amp;" turns HTML-escaped
                // separators such as "&amp;status=1" into "&status=1", so getQueryParameter can
                // find status.
                if (url.toLowerCase().contains("examplepayapp".toLowerCase())) {
                    url = url.replace("amp;", "");
                    Uri uri = Uri.parse(url);
                    PaymentResult.PaymentStatus status = null;
                    String value = uri.getQueryParameter("status");
                    String outputString;
                    // Without a status value nothing is posted and the activity just finishes. Any
                    // status other than SUCCESSFUL is logged as 0.
                    if (StringUtils.isNotEmpty(value)) {
                        status = PaymentResult.PaymentStatus.fromValue(Integer.parseInt(value));
                        if (status == PaymentResult.PaymentStatus.SUCCESSFUL)
                            Analytics.logCreditCharge(chargeTitle, chargePrice, 1);
                        else
                            Analytics.logCreditCharge(chargeTitle, chargePrice, 0);
                        // A toast appears only when the status has a non-empty message.
                        outputString = status != null ? status.getMessage() : "";
                        if (!StringUtils.isEmpty(outputString))
                            ToastUtils.show(ActivityWebView.this, outputString);
                        EventBus.getDefault().post(new PaymentResult(status));
                    }
                    finish();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. OK posts CANCELED, logs a failed charge and then closes
        // through the superclass's back handling; Cancel only dismisses the dialog.
        AlertDialogs.create(ActivityWebView.this, "", getString(R.string.exit_payment_page),
                getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new PaymentResult(PaymentResult.PaymentStatus.CANCELED));
                        Analytics.logCreditCharge(chargeTitle, chargePrice, 0);
                        ActivityWebView.super.onBackPressed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingMaster = new LoadingMaster(this);
        setContentView(loadingMaster);
        loadingMaster.setContentView(R.layout.activity_webview);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Full width and seven eighths of the height: on a screen 1920 px tall the window is 1680
        // px.
        getWindow().setLayout(width, height * 7 / 8);

        storeUrl = getIntent().getStringExtra("store_url");
        chargeTitle = getIntent().getStringExtra("credit_charge_title");
        chargePrice = getIntent().getIntExtra("credit_charge_price", 0);
        webView = findViewById(R.id.webView);
        // Must run after webView is found and the extras are read, because it loads storeUrl.
        setupWebView();
    }

}
