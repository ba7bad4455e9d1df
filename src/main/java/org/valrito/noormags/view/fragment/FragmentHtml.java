/*
 * Renders one stored article's HTML in a WebView, with find-in-page and dictionary lookup of the
 * selected text. newInstance packs a page index and the article as JSON, and onCreate restores the
 * article. onCreateView binds the WebView, configures it and loads the first .htm or .html file
 * found under the article's storage folder. Each finger lift runs a small script that reads the
 * current selection into selectedText, which showDictionaryDialog later passes to a
 * DictionaryFragment.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.valrito.noormags.R;

import unnamed.Article;
import unnamed.ArticleRepository;
import unnamed.DictionaryFragment;
import unnamed.StorageManager;

public class FragmentHtml extends Fragment {

    @BindView(R.id.webview)
    public WebView webView;

    /**
     * The last query passed to find. It starts empty, so the first non-empty query runs a fresh
     * search.
     */
    public String searchQuery = "";

    public Article article;
    public String selectedText = "";

    private void storeSelectedText(String value) {
        // evaluateJavascript returns the result as a JSON value, so a selection of word arrives as
        // "word" in quotes and is stored as word. An empty selection becomes an empty string.
        // Every double quote is removed, including any inside the selection.
        selectedText = value.replaceAll("\"", "");
    }

    private boolean onWebViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // evaluateJavascript exists from KitKat on, so older devices never update
            // selectedText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                        this::storeSelectedText);
            }
        }

        // Returning false leaves the touch to the WebView, so scrolling, zooming and selection
        // keep working.
        return false;
    }

    public static FragmentHtml newInstance(int pageIndex, Article article) {

        FragmentHtml fragmentHtml = new FragmentHtml();

        Bundle args = new Bundle();
        args.putInt("page_index", pageIndex);
        args.putString("article", Article.toJson(article));
        fragmentHtml.setArguments(args);
        return fragmentHtml;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webView.setOnTouchListener(this::onWebViewTouch);
    }

    public final void loadPage() {
        File htmlFile = findHtmlFile();
        // When no HTML file exists, nothing is loaded and the WebView stays blank.
        if (htmlFile != null)
            webView.loadUrl("file://" + htmlFile.getAbsolutePath());
    }


    public void find(String query, boolean isNext) {
        // Repeating the same query steps to the next match when isNext is true, or to the previous
        // one otherwise. A new query highlights all matches afresh. For example, find("x", true)
        // then find("x", false) runs findAll and then steps back one match.
        if (searchQuery.equals(query)) {
            webView.findNext(isNext);
        } else {
            webView.findAll(query);
        }
        searchQuery = query;
    }

    public final File findHtmlFile() {
        File dir = StorageManager.getInstance().getArticleDir(article.getId());
        // Searches the folder and all its subfolders and matches names case-insensitively, so
        // INDEX.HTML counts too.
        Collection<File> htmlFiles =
                FileUtils.listFiles(
                        new File(dir.getAbsolutePath()),
                        new RegexFileFilter(".*\\.(htm|html)", IOCase.INSENSITIVE),
                        TrueFileFilter.INSTANCE);

        // With several matches, the first one returned by the listing is used.
        return (htmlFiles.size() > 0) ? htmlFiles.iterator().next() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
        int pageIndex = getArguments().getInt("page_index");
        article = Article.fromJson(getArguments().getString("article"));


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_html, container, false);
        ButterKnife.bind(this, rootView);
        new ArticleRepository(this.getContext());

        setupWebView();
        loadPage();

        return rootView;
    }

    public void showDictionaryDialog() {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = selectedText;
        // The clipboard is read only when selectedText is null; otherwise the stored selection
        // goes to the dictionary as it is.
        if (text == null) {
            if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0) != null) {
                text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            } else {
                text = clipboard.getText().toString();
            }
        }

        DictionaryFragment dictionaryFragment = new DictionaryFragment(text);
        dictionaryFragment.show(requireFragmentManager(), "");
    }

}
