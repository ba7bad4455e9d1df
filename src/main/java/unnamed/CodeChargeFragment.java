/*
 * Shows a charge page obtained from the server in a WebView that sits inside a LoadingMaster.
 * loadPage starts LoadUrlTask, which shows the loading state, fetches the URL in the background,
 * and then either loads it or shows the error; onPageFinished switches to the content. The
 * LoadingMaster retry action calls loadPage again. URL interception watches for the return link,
 * reports its status and pops this fragment.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.LoadingMaster;

/**
 * Charges credit with a code: shows the page of Charge/CodeChargeUrl in the app's browser view.
 * While the page loads an InAppBrowserProgressEvent is posted; a return to "examplepayapp" with a
 * status posts the PaymentResult and closes the page.
 */
public class CodeChargeFragment extends Fragment {

    public LoadingMaster loadingMaster;
    public WebView webView;

    @Nullable
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // LoadingMaster is the returned root view; the layout becomes its content, and the web
        // view is found inside it.
        loadingMaster = new LoadingMaster(requireContext());
        loadingMaster.setContentView(R.layout.fragment_code_charge);
        loadingMaster.setOnRetryListener(this::loadPage);
        webView = loadingMaster.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress step is posted, so a listening browser screen can draw its
                // progress bar.
                EventBus.getDefault().post(new InAppBrowserProgressEvent(newProgress));
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingMaster.showContent();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is done on the lower-cased URL, so it ignores case.
                if (url.toLowerCase().contains("examplepayapp")) {
                    // Removing amp; turns an HTML-escaped &amp; into &, so status is read as its
                    // own query parameter, e.g. ...?a=1&amp;status=2 becomes ...?a=1&status=2.
                    String status = Uri.parse(url.replace("amp;", "")).getQueryParameter("status");
                    if (StringUtils.isNotEmpty(status)) {
                        PaymentResult.PaymentStatus paymentStatus = PaymentResult.PaymentStatus.fromValue(Integer.parseInt(status));
                        // An unknown status gives null, so nothing is shown or posted, but the
                        // page still closes.
                        if (paymentStatus != null) {
                            ToastUtils.show(getContext(), paymentStatus.getMessage());
                            EventBus.getDefault().post(new PaymentResult(paymentStatus));
                        }
                    }
                    // Returning true keeps the web view from loading the return link; any other
                    // URL returns false and loads normally.
                    getParentFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
        loadPage();
        return loadingMaster;
    }

    public final void loadPage() {
        new LoadUrlTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadUrlTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            loadingMaster.showLoading();
        }

        @Override
        public String doInBackground(Void... voids) {
            return MagazineRepository.getInstance().fetchChargeCodeUrl().getData();
        }

        @Override
        public void onPostExecute(String url) {
            // The fragment may have been detached while the URL was being fetched; in that case
            // nothing is touched.
            if (getContext() == null)
                return;
            if (StringUtils.isEmpty(url)) {
                // An empty or missing URL shows the error state, whose retry runs loadPage again.
                loadingMaster.showError(false);
                return;
            }
            webView.loadUrl(url);
        }
    }
}
