/*
 * Shows an update prompt built from an UpdateInfo and lets the user accept, postpone or ignore the
 * update. start writes the info as JSON into the launch intent. onCreate parses it, fills in the
 * title, message and icon, shows the buttons suited to a mandatory or optional update, and loads
 * the sanitized release notes into a WebView. Every button and the back key end in handleAction,
 * which notifies UpdateManager and then opens a store or closes the screen.
 */
package org.valrito.applicationupdate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCallback;
import unnamed.JsonProvider;
import unnamed.LayoutIds;
import unnamed.Market;
import unnamed.StringIds;
import unnamed.TextSanitizer;
import unnamed.TypefaceProvider;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.ViewIds;

public class UpdateActivity extends ActivityCallback {

    public UpdateInfo updateInfo;
    public Market market;

    /**
     * Shared by all three buttons; onButtonClick tells them apart by view id.
     */
    public View.OnClickListener clickListener = v -> onButtonClick(v);

    public TextView titleView;
    public TextView messageView;
    public ImageView appIcon;
    public WebView webView;

    public Button acceptButton;
    public Button laterButton;
    public Button ignoreButton;

    /**
     * The two overloads cover older and newer WebView versions. Returning true stops the WebView
     * from loading http and https links, which open in an external viewer instead. Other schemes
     * fall through to the default and load in place.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(UpdateActivity.this, Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(UpdateActivity.this, request.getUrl()) || super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Ids other than the three buttons are ignored.
     */
    private void onButtonClick(View view) {
        if (view.getId() == ViewIds.VIEW_BUTTON_ACCEPT) {
            handleAction(UpdateManager.UpdateAction.Choice.ACCEPT);
        } else if (view.getId() == ViewIds.VIEW_BUTTON_LATER) {
            handleAction(UpdateManager.UpdateAction.Choice.LATER);
        } else if (view.getId() == ViewIds.VIEW_BUTTON_IGNORE) {
            handleAction(UpdateManager.UpdateAction.Choice.IGNORE);
        }
    }


    /**
     * The update info travels as JSON under "app_version", and onCreate parses it back. The
     * new-task flag lets callers pass a non-Activity context. The market extra is added only when
     * one is given, so otherwise onCreate reads null.
     */
    public static void start(Context context, UpdateInfo updateInfo, Market market) {
        Intent intent = new Intent(context, UpdateActivity.class)
                .putExtra("app_version", JsonProvider.getInstance().toJson(updateInfo))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ;

        if (market != null) {
            intent.putExtra("market", market);
        }
        context.startActivity(intent);
    }

    /**
     * The first step opens the current market directly, but only for one particular market that
     * updateInfo lists and that reports itself available. Otherwise all listed markets go to
     * Market.openApplicationPage. With no listed markets it opens the web URL, or the fallback URL
     * when the web URL is empty. If there are no markets and both URLs are empty, nothing opens.
     */
    public final void openStore() {
        List<Market> list = new ArrayList<>();

        if (updateInfo.getMarkets() != null) {
            for (UpdateInfo.MarketEntry entry : updateInfo.getMarkets()) {
                list.add(entry.getMarket());
            }
        }

        // A null market simply fails the first comparison and moves on to the other branches.
        if (market == Market.BAZAAR && list.contains(market) && market.isAvailable(this)) {
            market.openApplicationPage(this);
        } else {
            if (list.size() > 0) {
                Market[] items = new Market[list.size()];
                list.toArray(items);
                Market.openApplicationPage(this, items);
            } else {
                String url;
                if (!TextUtils.isEmpty(updateInfo.getWebUrl())) {
                    url = updateInfo.getWebUrl();
                } else {
                    url = updateInfo.getFallbackUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    Market.openWebPage(this, url);
                }
            }
        }
    }

    public static boolean handleUrl(UpdateActivity target, Uri uri) {
        return target.openWebLink(uri);
    }

    /**
     * The body is inserted verbatim between the body tags, so loadReleaseNotes first runs it
     * through TextSanitizer. The font is referenced by an absolute asset URL.
     */
    public final String buildHtml(final String htmlBody) {
        return "<html><head>"
                + "    <style>"
                + "        @font-face {"
                + "            font-family: 'default';"
                + "            src: url('file:///android_asset/fonts/iran_sans_light.ttf')"
                + "        }"
                + "        body {"
                + "            text-align: justify;"
                + "            font-family: 'default';"
                + "            font-size: 11pt;"
                + "            color: #222222;"
                + "            margin-left: 24px;"
                + "            margin-right: 24px;"
                + "            margin-top: 20px;"
                + "            margin-bottom: 16px;"
                + "            line-height: 1.7;"
                + "        }"
                + "        .h1 {"
                + "            font-size: 14pt;"
                + "            font-weight: bold;"
                + "            color: #333333;"
                + "            width: 100%;"
                + "            display:inline-block;"
                + "            background-color: #eaeaea;"
                + "        }"
                + "        .h2 {"
                + "            font-size: 13pt;"
                + "            font-weight: bold;"
                + "            color: #0099cc;"
                + "        }"
                + "        .h3 {"
                + "            font-size: 12pt;"
                + "            font-weight: bold;"
                + "        }"
                + "        .h4 {"
                + "            font-size: 11pt;"
                + "            font-weight: bold;"
                + "        }"
                + "        ul {"
                + "            margin-right: 12px;"
                + "            padding-right: 12px;"
                + "        }"
                + "        ol {"
                + "            margin-right: 12px;"
                + "            padding-right: 12px;"
                + "        }"
                + "    </style>"
                + "</head>"
                + "<body>"
                + htmlBody
                + "</body>"
                + "</html>";
    }


    /**
     * Returns false for any non-web scheme, so the WebView handles the link itself. For http and
     * https it returns true even when no activity can show the link, because that failure is only
     * printed.
     */
    public final boolean openWebLink(Uri uri) {
        String scheme = uri.getScheme();
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * UpdateManager is told of the choice before the screen reacts. Ignoring a mandatory update
     * calls finishAffinity, which also finishes the activities below this one that share its
     * affinity. LATER and an optional IGNORE close only this screen.
     */
    public final void handleAction(UpdateManager.UpdateAction.Choice choice) {
        UpdateManager.getInstance().onAction(this, updateInfo, choice);
        switch (choice) {
            case ACCEPT:
                openStore();
                break;
            case LATER:
                finish();
                break;
            case IGNORE: {
                if (updateInfo.isMandatory()) {
                    finishAffinity();
                } else {
                    finish();
                }
            }
            break;
        }
    }

    public final void loadReleaseNotes() {
        webView.setHorizontalScrollBarEnabled(false);
        // The asset base URL lets relative asset paths in the page resolve.
        String html = buildHtml(TextSanitizer.sanitize(updateInfo.getReleaseNotes()));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Back is routed through handleAction, as IGNORE when the update is mandatory and LATER
     * otherwise, so UpdateManager is notified either way.
     */
    @Override
    public void onBackPressed() {
        if (updateInfo.isMandatory()) {
            handleAction(UpdateManager.UpdateAction.Choice.IGNORE);
        } else {
            handleAction(UpdateManager.UpdateAction.Choice.LATER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the extras written by start; market is null when start was given none.
        updateInfo = JsonProvider.getInstance().fromJson(getIntent().getStringExtra("app_version"), UpdateInfo.class);
        market = (Market) getIntent().getSerializableExtra("market");

        setContentView(LayoutIds.LAYOUT_UPDATE);

        appIcon = findViewById(ViewIds.VIEW_APP_ICON);

        // A failure to load the icon is ignored so the screen still opens.
        try {
            appIcon.setImageDrawable(getPackageManager().getApplicationIcon(getApplicationInfo()));
        } catch (Exception ignored) {

        }


        titleView = findViewById(ViewIds.VIEW_TITLE);

        titleView.setTypeface(TypefaceProvider.getTitle().get(this));
        titleView.setText(getString(StringIds.STRING_TITLE, UpdateManager.getAppName(this)));

        messageView = findViewById(ViewIds.VIEW_MESSAGE);
        messageView.setTypeface(TypefaceProvider.getBody().get(this));
        messageView.setText(updateInfo.isMandatory() ? getString(StringIds.STRING_MESSAGE_MANDATORY, updateInfo.getVersion()) : getString(StringIds.STRING_MESSAGE_OPTIONAL, updateInfo.getVersion()));


        webView = findViewById(ViewIds.VIEW_WEB);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);


        acceptButton = findViewById(ViewIds.VIEW_BUTTON_ACCEPT);
        laterButton = findViewById(ViewIds.VIEW_BUTTON_LATER);
        ignoreButton = findViewById(ViewIds.VIEW_BUTTON_IGNORE);

        acceptButton.setTypeface(TypefaceProvider.getBody().get(this));
        laterButton.setTypeface(TypefaceProvider.getBody().get(this));
        ignoreButton.setTypeface(TypefaceProvider.getBody().get(this));

        // Mandatory updates offer accept or ignore, and optional ones offer accept or later; the
        // hidden button still gets the listener but cannot be clicked.
        if (updateInfo.isMandatory()) {
            laterButton.setVisibility(View.GONE);
            ignoreButton.setVisibility(View.VISIBLE);
        } else {
            laterButton.setVisibility(View.VISIBLE);
            ignoreButton.setVisibility(View.GONE);
        }

        acceptButton.setOnClickListener(clickListener);
        ignoreButton.setOnClickListener(clickListener);
        laterButton.setOnClickListener(clickListener);

        // Runs last because it needs both webView and updateInfo set above.
        loadReleaseNotes();
    }
}
