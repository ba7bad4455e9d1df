/*
 * Presents one article and lets the user read it, download it, save a copy, search it, share it
 * and mark it as a favorite. The article arrives as JSON in the arguments. onCreateView builds
 * four child viewers, then initByMode shows one of them: a local viewer if a PDF or HTML file is
 * already in the article's folder, otherwise an online viewer. Downloading has two steps: a link
 * task asks the repository for a file link and caches it in pdfUrl or htmlUrl, then the shared
 * ArticleDownloader fetches the file and reports to downloadListener, which drives the progress
 * buttons and swaps in the local viewer when the file arrives. The viewMode field, set by each
 * view switch, decides which save-as branch runs and which progress button the listener updates.
 * When credit is missing, a purchase screen starts with request code 1103, and onActivityResult
 * handles its result.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.AsyncTask;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

import mbanje.kurt.fabbutton.FabButton;

import org.valrito.coach_mark.NoorCoachMark;
import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityArticleList;
import org.valrito.noormags.controller.ActivityCreditCharge;
import org.valrito.utils.ui.widgets.NoorAnimButton;

import unnamed.AlertDialogs;
import unnamed.Analytics;
import unnamed.ApiCall;
import unnamed.Article;
import unnamed.ArticleDownloader;
import unnamed.ArticleListFragments;
import unnamed.ArticleRepository;
import unnamed.Base64Utils;
import unnamed.CoachMarks;
import unnamed.DownloadCompletedEvent;
import unnamed.DownloadRegistry;
import unnamed.DownloadTask;
import unnamed.UserAccountManager;
import unnamed.MagazineRepository;
import unnamed.Navigator;
import unnamed.OnlineDocumentFragment;
import unnamed.OnlinePagesFragment;
import unnamed.PaymentResult;
import unnamed.Response3;
import unnamed.ResultStatus;
import unnamed.StorageManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ToolbarUtils;
import unnamed.ActivityCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the maximize, info and star buttons and listens for app bar offset changes;
 * the other widgets get lambdas or method references in initToolbar, prepareDownloadFragments and
 * initDownloadButtons.
 */
public class FragmentArticleDetails extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    //widget
    @BindView(R.id.btn_html)
    public ImageView btnHtml;
    @BindView(R.id.btn_pdf)
    public ImageView btnPdf;
    @BindView(R.id.download_doc_btn)
    public FabButton downloadDocBtn;
    @BindView(R.id.download_pdf_btn)
    public FabButton downloadPdfBtn;
    @BindView(R.id.btn_star)
    public NoorAnimButton btnStar;
    @BindView(R.id.info)
    public ImageView info;
    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_find_next)
    public ImageView btnFindNext;
    @BindView(R.id.btn_find_prev)
    public ImageView btnFindPrev;
    @BindView(R.id.btn_close_find)
    public ImageView btnCloseFind;
    @BindView(R.id.edit_find)
    public EditText editFind;
    @BindView(R.id.find_layout)
    public LinearLayout findLayout;
    @BindView(R.id.btn_search)
    public ImageView btnSearchHtml;
    @BindView(R.id.maximize)
    public ImageView maximize;
    @BindView(R.id.btn_dic)
    public ImageView dicBtn;
    /**
     * True when the app bar is fully expanded (offset 0); onOffsetChanged keeps it current, and
     * the maximize button reads it to move to the opposite state.
     */
    public boolean maximized;
    /**
     * Favorite state as last reported by the server; it flips only after a change request
     * succeeds, and it decides whether the next request adds or removes.
     */
    public boolean favorite = false;
    //utils
    public ViewMode viewMode;
    public Article article;
    /**
     * Download links from the link tasks; null until first fetched, after which a tap on a
     * download button skips the lookup. The download methods also rewrite them in place into their
     * absolute, encoded form.
     */
    public String pdfUrl;
    public String htmlUrl;
    public FragmentHtml htmlFragment;
    public FragmentPdf pdfFragment;
    public OnlinePagesFragment pagesFragment;
    public OnlineDocumentFragment documentFragment;

    /**
     * Kept so that a second tap while a lookup is still running does not start another one.
     */
    public PdfLinkTask pdfTask;
    public HtmlLinkTask htmlTask;
    /**
     * Assigned in onCreateOptionsMenu; showSaveAs must not be called before then.
     */
    public MenuItem saveAsItem;
    /**
     * Holds the query only after Enter is pressed in the find box; typing alone does not change
     * it.
     */
    public String findQuery = "";

    /**
     * Stores the article as JSON in the arguments so that onCreate can rebuild it, including when
     * the system recreates the fragment.
     */
    public static FragmentArticleDetails newInstance(Article article) {
        Bundle args = new Bundle();
        args.putString("article", Article.toJson(article));
        FragmentArticleDetails fragment = new FragmentArticleDetails();
        fragment.setArguments(args);
        return fragment;
    }

    //..................................................... Overrides Methods ...............................................................//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, whose setup methods all read article.
        article = Article.fromJson(getArguments().getString("article"));
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_details, null);
        ButterKnife.bind(this, view);

        initToolbar();

        // The four child fragments must exist before initByMode, which places one of them in the
        // container.
        prepareDownloadFragments();

        initByMode();

        initDownloadButtons();
        // The dictionary button acts only on the local HTML viewer; prepareDocView shows it and
        // preparePdfView hides it.
        dicBtn.setOnClickListener(v -> {
            if (htmlFragment != null) htmlFragment.showDictionaryDialog();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentResult.PaymentStatus paymentSatus = (PaymentResult.PaymentStatus) data.getSerializableExtra("sales_result");
                if (paymentSatus == PaymentResult.PaymentStatus.SUCCESSFUL) {
                    ToastUtils.showInfo(getContext(), R.string.you_can_download);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        requireActivity().getMenuInflater().inflate(R.menu.menu_activity_article, menu);

        // All three items live in the submenu of the overflow item.
        MenuItem similar = menu.findItem(R.id.overflow).getSubMenu().findItem(R.id.action_similar_articles);
        MenuItem seeAlso = menu.findItem(R.id.overflow).getSubMenu().findItem(R.id.action_see_also);
        saveAsItem = menu.findItem(R.id.overflow).getSubMenu().findItem(R.id.action_save_as);

        // Without an article, both related-article entries are hidden, provided the menu defines
        // them.
        if (article != null) {
            seeAlso.setVisible(article.hasSeeAlso());
            similar.setVisible(article.hasSimilar());
        } else if (seeAlso != null) {
            seeAlso.setVisible(false);
            similar.setVisible(false);
        }

        // Save as is offered only once a PDF or HTML file is found in the article's folder.
        showSaveAs(isArticleDownloaded());

        //Set Font of menu items
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle(getSpannableTitle(item.getTitle().toString()));

            SubMenu subMenu = item.getSubMenu();
            for (int j = 0; j < subMenu.size(); j++) {
                MenuItem subItem = subMenu.getItem(j);
                subItem.setTitle(getSpannableTitle(subItem.getTitle().toString()));
            }
        }
        // Coach marks are shown only to logged-in users, half a second after the menu is built;
        // showCoachMarks returns early if the fragment has detached by then.
        if (UserAccountManager.getInstance().isLoggedIn())
            new Handler().postDelayed(this::showCoachMarks, 500);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns false, so the selection is not marked as consumed here.
        switch (item.getItemId()) {
            case R.id.action_save_as:
                // The saved format follows the current view: Pictorial copies the PDF, Textual
                // saves the HTML content as a zip. Both branches check the disk first, so a
                // missing file gives a not-found message rather than a failed save.
                switch (viewMode) {
                    case Pictorial:
                        if (isPdfAvailable()) {
                            if (saveAsPdf()) {
                                ToastUtils.showSuccess(getContext(), getString(R.string.save_as_succes));
                                openFolder();
                            } else {
                                ToastUtils.showErrorText(getContext(), getString(R.string.save_as_failed));
                            }
                        } else {
                            ToastUtils.showErrorText(getContext(), getString(R.string.file_not_found));
                        }
                        break;
                    case Textual:
                        if (isHtmlAvailable()) {
                            if (saveAsHtml()) {
                                ToastUtils.showSuccess(getContext(), getString(R.string.save_as_succes));
                                openFolder();
                            } else {
                                ToastUtils.showErrorText(getContext(), getString(R.string.save_as_failed));
                            }
                        } else {
                            ToastUtils.showErrorText(getContext(), getString(R.string.file_not_found));
                        }
                        break;
                }
                break;
            case R.id.action_share:
                shareArticle();
                break;
            case R.id.action_see_also:
                goToArticleList("see_also_article");
                break;
            case R.id.action_similar_articles:
                goToArticleList("similar_article");
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maximize:
                // Collapses the app bar when it is fully expanded and expands it otherwise,
                // animated either way.
                appBarLayout.setExpanded(!maximized, true);
                break;
            case R.id.info:
                Navigator.openArticleInfo(getContext(), article);
                break;
            case R.id.btn_star:
                clickOnFavorite();
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully shown; any other value, even a partly scrolled one,
        // counts as not maximized and shows the down arrow.
        if (verticalOffset != 0) {
            maximized = false;
            maximize.setImageResource(R.drawable.ic_arrow_downward_24dp);
        } else {
            maximized = true;
            maximize.setImageResource(R.drawable.ic_arrow_upward_24dp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches downloadListener from the shared downloader; callbacks that arrive before this
        // point are guarded by getActivity null checks.
        removeDownloadListener();
    }
    //......................................................... Private Methods .........................................................//

    //region Share Article Content
    public final void shareArticle() {
        final String title = article.getTitle();
        // Locale.US keeps the article id in ASCII digits inside the link, whatever the device
        // locale.
        String message = getString(R.string.app_name)
                + "\n\n"
                + article.getMagazineTitle() + " - " + article.getIssueTitle()
                + "\n\n" +
                getString(R.string.article)
                + ": "
                + article.getTitle()
                + "\n\n" +
                getString(R.string.author)
                + ": "
                + article.getAuthorsString()
                + "\n\n"
                + String.format(java.util.Locale.US, "https://www.articles.example/view/fa/articlepage/%d", article.getId());

        AlertDialogs.shareText(requireActivity(), "text/*", title, message);

        Analytics.logShare(article);
    }
    //endregion

    public final void goToArticleList(String type) {
        Intent intent = new Intent(getActivity(), ActivityArticleList.class);
        intent.putExtra("article", Article.toJson(article));
        if (type.equals("similar_article")) {
            intent.putExtra("article_type", ArticleListFragments.ListType.SIMILAR);
            Analytics.logSimilarArticles(article);
        } else if (type.equals("see_also_article")) {
            intent.putExtra("article_type", ArticleListFragments.ListType.SEE_ALSO);
            Analytics.logSeeAlso(article);
        }
        startActivity(intent);
    }

    public final void openFolder() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the articles root, which holds the Pdf and Document subfolders the save-as
            // methods write to; any failure while starting the chooser is printed and ignored.
            intent.setDataAndType(Uri.fromFile(StorageManager.getInstance().getArticlesRoot()), "*/*");
            startActivity(Intent.createChooser(intent, getString(R.string.open_articles_folder)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region SaveAs
    public final boolean saveAsPdf() {
        // Copies the first PDF found under the article's folder to Pdf/<title>.pdf under the
        // articles root, creating that folder when needed and overwriting any earlier copy with
        // the same name; an I/O failure returns false.
        try {
            File cached = new File(StorageManager.getInstance().getArticlesRoot() + File.separator + "Pdf", article.getTitle() + ".pdf");
            if (!cached.getParentFile().isDirectory()) cached.getParentFile().mkdirs();
            FileUtils.copyFile(getPdfFile(), cached);
            Analytics.logSaveAs();
            return true;
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * A zip already in the article folder is copied as it is; otherwise the folder itself is
     * zipped. Either way the result is Document/<title>.zip, and any exception gives false.
     */
    public final boolean saveAsHtml() {
        try {
            boolean saved;
            if (getZipFile() == null)
                saved = saveAsHtmlFile();
            else
                saved = saveAsZip();
            Analytics.logSaveAs();
            return saved;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the first zip found under the article folder; saveAsHtml calls this only after
     * getZipFile has returned a file.
     */
    public final boolean saveAsZip() {
        try {
            File cached = new File(StorageManager.getInstance().getArticlesRoot() + File.separator + "Document", article.getTitle() + ".zip");
            if (!cached.getParentFile().isDirectory()) cached.getParentFile().mkdirs();
            FileUtils.copyFile(getZipFile(), cached);
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Creates a deflate-compressed zip of the whole article folder, subfolders included, at the
     * same Document/<title>.zip path that saveAsZip uses.
     */
    public final boolean saveAsHtmlFile() {
        try {
            File cached = new File(StorageManager.getInstance().getArticlesRoot() + File.separator + "Document", article.getTitle() + ".zip");
            if (!cached.getParentFile().isDirectory()) cached.getParentFile().mkdirs();
            ZipFile zipFile = new ZipFile(cached);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            zipFile.addFolder(getArticleSaveDir(), parameters);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public final void showSaveAs(boolean isVisible) {
        saveAsItem.setVisible(isVisible);
    }
    //endregion

    //region Initialization
    public final void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.article);

        ToolbarUtils.colorize(toolbar, ContextCompat.getColor(getContext(), R.color.white), getActivity());

        // Star, info and maximize clicks go to onClick; the offset listener keeps maximized and
        // the arrow icon current.
        btnStar.setOnClickListener(this);
        btnStar.setOffColor(getResources().getColor(R.color.grey_800));

        info.setOnClickListener(this);
        maximize.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Creates the four child viewers, each starting at page 0 for this article, then wires the
     * view toggles, the favorite lookup and the find bar listeners. Only one viewer is shown at a
     * time; the others wait in fields until a toggle or a finished download swaps them in.
     */
    public final void prepareDownloadFragments() {
        prepareHtmlFragment();
        preparePdfFragment();
        prepareDocumentFragment();
        preparePageFragment();

        loadWidgetsEvent();

        loadArticleFavorite();

        btnCloseFind.setOnClickListener(this::onClickCloseFind);
        btnSearchHtml.setOnClickListener(this::onClickSearchHtml);
        btnFindNext.setOnClickListener(this::onClickFindNext);
        btnFindPrev.setOnClickListener(this::onClickFindPrev);
        editFind.setOnKeyListener(this::onKeyEdit);
    }

    public final void prepareHtmlFragment() {
        htmlFragment = FragmentHtml.newInstance(0, article);
    }

    public final void preparePdfFragment() {
        pdfFragment = FragmentPdf.newInstance(0, article);
    }

    /**
     * The online viewers take a bundle with the page index and the article JSON; the local ones
     * take the same values as newInstance arguments.
     */
    public final void prepareDocumentFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_index", 0);
        bundle.putString("article", Article.toJson(article));
        documentFragment = OnlineDocumentFragment.newInstance(bundle);
    }

    public final void preparePageFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_index", 0);
        bundle.putString("article", Article.toJson(article));
        pagesFragment = OnlinePagesFragment.newInstance(bundle);
    }

    /**
     * Skipped for guests, so favorite stays false. The status request runs on a new thread, and
     * updateFavoriteButton moves the star change back onto the UI thread.
     */
    public final void loadArticleFavorite() {
        if (!UserAccountManager.getInstance().isLoggedIn()) return;
        Thread thread = new Thread(new Runnable() {
            Handler handler;

            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                // A Handler created with no arguments on a plain thread needs a looper there, or
                // its constructor throws.
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        favorite = FragmentArticleDetails.this.requestFavoriteStatus().isSuccessful();
                        Analytics.logFavoriteStatus(article.getTitle(), favorite ? 1 : 0);
                        FragmentArticleDetails.this.updateFavoriteButton(NoorAnimButton.AnimationType.NON, NoorAnimButton.AnimationType.NON);
                    }
                };
                // handleMessage is invoked directly rather than through the queue, so the
                // favorite-status request runs on this background thread, which then ends.
                handler.handleMessage(new Message());
            }
        });
        thread.start();
    }

    /**
     * Hides the toggle for any format the article lacks. Each toggle shows the local viewer when a
     * matching file is on disk and the online viewer otherwise, so the same button gives different
     * views before and after a download.
     */
    public final void loadWidgetsEvent() {
        if (!article.hasPdf()) {
            btnPdf.setVisibility(View.GONE);
        }
        if (!article.hasHtml()) {
            btnHtml.setVisibility(View.GONE);
        }

        btnHtml.setOnClickListener(v -> {
            if (isHtmlAvailable()) {
                prepareDocView();
            } else {
                prepareDocumentView();
            }
        });

        btnPdf.setOnClickListener(v -> {
            if (isPdfAvailable()) {
                preparePdfView();
            } else {
                prepareBookView();
            }
        });
    }

    /**
     * A tap with no cached link starts a link task unless one is already running; with a cached
     * link it downloads at once. The link task itself calls downloadPdf or downloadHtml once a
     * link arrives.
     */
    public final void initDownloadButtons() {
        downloadPdfBtn.setOnClickListener(view -> {
            if (pdfUrl == null) {
                if (pdfTask == null || pdfTask.getStatus() != AsyncTask.Status.RUNNING) {
                    pdfTask = new PdfLinkTask();
                    pdfTask.execute();
                }
            } else {
                downloadPdf();
            }
        });

        downloadDocBtn.setOnClickListener(view -> {
            if (htmlUrl == null) {
                if (htmlTask == null || htmlTask.getStatus() != AsyncTask.Status.RUNNING) {
                    htmlTask = new HtmlLinkTask();
                    htmlTask.execute();
                }
            } else {
                downloadHtml();
            }
        });
    }

    /**
     * Marks the two view toggles, both download buttons, the star, the info button and the
     * overflow menu in one sequence; the overflow view is looked up in the whole activity, not in
     * this fragment's views.
     */
    private void showCoachMarks() {
        if (getActivity() == null) return;
        NoorCoachMark coachMark = new NoorCoachMark(getActivity(), getActivity().findViewById(android.R.id.content), NoorCoachMark.Type.SHOW_ALL);
        coachMark.add(btnHtml, CoachMarks.onlineTextualMark());
        coachMark.add(btnPdf, CoachMarks.onlinePictorialMark());
        coachMark.add(downloadPdfBtn, CoachMarks.articleDownloadMark());
        coachMark.add(downloadDocBtn, CoachMarks.articleDownloadMark());
        coachMark.add(btnStar, CoachMarks.favoriteArticleMark());
        coachMark.add(info, CoachMarks.articleInfoMark());
        coachMark.add(getActivity().findViewById(R.id.overflow), CoachMarks.menuInArticleMark());
        coachMark.show();
    }
    //endregion

    //region Find in html document
    private void onClickCloseFind(View view) {
        // The close button works in two steps: with a query present it only clears the query, and
        // a second tap with nothing left hides the bar. Both taps pass the empty query to the HTML
        // viewer.
        if (StringUtils.isEmpty(findQuery)) {
            findLayout.setVisibility(View.GONE);
        }
        findQuery = "";
        editFind.setText(findQuery);
        htmlFragment.find(findQuery, true);
    }

    private void onClickSearchHtml(View view) {
        findLayout.setVisibility(View.VISIBLE);
        editFind.requestFocus();
        Base64Utils.showKeyboard(getActivity());
    }

    private void onClickFindNext(View view) {
        // Queries of three or more characters are searched; shorter ones are ignored here and in
        // onKeyEdit.
        if (findQuery.length() > 2) {
            htmlFragment.find(findQuery, true);
        }
    }

    private void onClickFindPrev(View view) {
        if (findQuery.length() > 2) {
            htmlFragment.find(findQuery, false);
        }
    }

    private boolean onKeyEdit(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled, so each press searches once. For a query of three
        // or more characters, the search runs, the keyboard hides and the key is consumed;
        // otherwise the key passes on to the edit box. For example, "ab" is stored in findQuery,
        // but nothing is searched and false is returned.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            findQuery = editFind.getText().toString().trim();
            if (findQuery.length() > 2) {
                htmlFragment.find(findQuery, true);
                Base64Utils.hideKeyboard(getActivity());
                return true;
            }
        }
        return false;
    }
    //endregion

    public final void initByMode() {
        if (article.hasPdf() && isPdfAvailable()) {
            preparePdfView();
        } else if (article.hasHtml() && isHtmlAvailable()) {
            prepareDocView();
        } else if (article.hasPdf()) {
            prepareBookView();
        } else if (article.hasHtml()) {
            prepareDocumentView();
        } else {
            prepareBookView();
        }
    }

    /**
     * Online page view for the PDF format. The PDF toggle is outlined, and the PDF download button
     * shows only when the article lists a PDF.
     */
    public final void prepareBookView() {
        viewMode = ViewMode.Pictorial;
        btnPdf.setBackgroundResource(R.drawable.background_stroke);
        btnHtml.setBackgroundColor(0);
        if (article.hasPdf())
            downloadPdfBtn.setVisibility(View.VISIBLE);
        else
            downloadPdfBtn.setVisibility(View.GONE);
        downloadDocBtn.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state; the cost is that such a swap is not restored.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, pagesFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Local HTML view, the only one that shows the dictionary and search buttons; both download
     * buttons are hidden because the file is already on disk.
     */
    public final void prepareDocView() {
        dicBtn.setVisibility(View.VISIBLE);
        viewMode = ViewMode.Textual;
        btnHtml.setBackgroundResource(R.drawable.background_stroke);
        btnPdf.setBackgroundColor(0);
        downloadPdfBtn.setVisibility(View.GONE);
        downloadDocBtn.setVisibility(View.GONE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, htmlFragment);
        transaction.commitAllowingStateLoss();

        btnSearchHtml.setVisibility(View.VISIBLE);
    }

    /**
     * Online view for the HTML format; the document download button is shown so the user can fetch
     * the file.
     */
    public final void prepareDocumentView() {
        viewMode = ViewMode.Textual;
        btnHtml.setBackgroundResource(R.drawable.background_stroke);
        btnPdf.setBackgroundColor(0);
        downloadPdfBtn.setVisibility(View.GONE);
        downloadDocBtn.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, documentFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Local PDF view; unlike the other three, it skips the fragment swap when the fragment has no
     * activity.
     */
    public final void preparePdfView() {
        dicBtn.setVisibility(View.GONE);
        viewMode = ViewMode.Pictorial;
        btnPdf.setBackgroundResource(R.drawable.background_stroke);
        btnHtml.setBackgroundColor(0);
        downloadPdfBtn.setVisibility(View.GONE);
        downloadDocBtn.setVisibility(View.GONE);
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, pdfFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    //region Link Availability
    public final boolean isPdfAvailable() {
        // Searches the article folder and every subfolder for names ending in .pdf, ignoring case,
        // so Article.PDF counts too. It reads the disk on each call and is called from the menu,
        // the toggles and initByMode.
        return FileUtils.listFiles(new File(getArticleSaveDir()), new RegexFileFilter(".*\\.(pdf)", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE).size() > 0;
    }

    public final boolean isHtmlAvailable() {
        // Does the same search for names ending in .htm or .html.
        return FileUtils.listFiles(new File(getArticleSaveDir()), new RegexFileFilter(".*\\.(htm|html)", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE).size() > 0;
    }

    public final boolean isArticleDownloaded() {
        return isPdfAvailable() || isHtmlAvailable();
    }

    public final File getPdfFile() {
        // Returns whichever matching file the listing yields first, or null when there is none.
        Collection<File> files = FileUtils.listFiles(new File(getArticleSaveDir()), new RegexFileFilter(".*\\.(pdf)", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE);
        if (files.size() > 0)
            return files.iterator().next();
        else
            return null;
    }

    public final File getZipFile() {
        // Uses the same recursive, case-insensitive listing for zip files; only the first match is
        // used.
        Collection<File> files = FileUtils.listFiles(new File(getArticleSaveDir()), new RegexFileFilter(".*\\.zip", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE);
        if (files.size() > 0)
            return files.iterator().next();
        else
            return null;
    }

    public final String getArticleSaveDir() {
        // Every availability check and every saved download is placed in this per-article folder
        // from StorageManager.
        File articleFolder = StorageManager.getInstance().getArticleDir(article.getId());
        return articleFolder.getAbsolutePath();
    }

    public final void cancelDownload(String url) {
        // The file type is inferred from the link text: a url containing .pdf counts as PDF and
        // any other url as HTML. The registry entry is removed before the downloader is told to
        // cancel.
        DownloadRegistry.FileType downloadType = url.contains(".pdf") ? DownloadRegistry.FileType.PDF : DownloadRegistry.FileType.HTML;
        DownloadRegistry.getInstance().removeDownload(article.getId(), downloadType);
        ArticleDownloader.getInstance().cancel(url);
    }
    //endregion

    //region Download PDF
    public final void downloadPdf() {
        // A link without the API host is treated as relative: its first character is dropped and
        // the host is put in front.
        if (!pdfUrl.contains("https://mobileapi.articles.example")) {
            pdfUrl = "https://mobileapi.articles.example" + pdfUrl.substring(1);
        }
        // The last path segment is encoded and written back into the link, while the save path
        // keeps the decoded name. For a link ending in a b.pdf, the request goes to a%20b.pdf and
        // the file is saved as a b.pdf. replace changes every occurrence of that name in the link,
        // not only the last one.
        Uri uri = Uri.parse(pdfUrl);
        String encodedPart = Uri.encode(uri.getLastPathSegment());
        pdfUrl = uri.toString().replace(uri.getLastPathSegment(), encodedPart);
        String savePath = getArticleSaveDir() + File.separator + uri.getLastPathSegment();

        Analytics.logPdfDownload(article.getTitle(), 1);
        // The registry entry is made before the download starts; cancelDownload removes it by the
        // same article id and type.
        DownloadRegistry.getInstance().addDownload(article.getId(), DownloadRegistry.FileType.PDF, pdfUrl);
        startDownload(pdfUrl, savePath);
    }
    //endregion

    //region Download Document
    public final void downloadHtml() {
        // Follows the same steps as downloadPdf, with htmlUrl and the HTML registry type.
        if (!htmlUrl.contains("https://mobileapi.articles.example")) {
            htmlUrl = "https://mobileapi.articles.example" + htmlUrl.substring(1);
        }
        Uri uri = Uri.parse(htmlUrl);
        String encodedPart = Uri.encode(uri.getLastPathSegment());
        htmlUrl = uri.toString().replace(uri.getLastPathSegment(), encodedPart);
        String savePath = getArticleSaveDir() + File.separator + uri.getLastPathSegment();

        Analytics.logHtmlDownload(article.getTitle(), 1);
        DownloadRegistry.getInstance().addDownload(article.getId(), DownloadRegistry.FileType.HTML, htmlUrl);
        startDownload(htmlUrl, savePath);
    }
    //endregion

    public final void startDownload(String url, String savePath) {
        // Both formats share downloadListener, which tells them apart only by the url text and by
        // viewMode.
        ArticleDownloader.getInstance().addListener(url, downloadListener);
        ArticleDownloader.getInstance().download(url, savePath);
    }

    public final void saveArticle() {
        // Stores the article record through ArticleRepository; the download listener calls this on
        // file size and again on completion, so it can run twice per download.
        new ArticleRepository(getActivity()).addArticle(article);
    }

    //region Add to Favorite
    public final void clickOnFavorite() {
        // The dialog title is chosen from the state before the change. On success favorite flips
        // and the star animates; on failure the server message is shown and the state is left
        // unchanged.
        ApiCall<Response3<Integer>> apiCall = new ApiCall<>(getActivity());
        apiCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> call() {
                return requestFavoriteChange();
            }

            @Override
            public void onResult(Response3<Integer> result) {
                if (result.isSuccessful()) {
                    favorite = !favorite;
                    updateFavoriteButton(NoorAnimButton.AnimationType.MOVE_DOWN, NoorAnimButton.AnimationType.MOVE_UP);
                } else {
                    Analytics.logError("article favoriteMagazine");
                    ToastUtils.showErrorText(getActivity(), result.getMessage());
                }
            }
        });
        apiCall.setTitle(getString(favorite ? R.string.remove_favorite : R.string.add_favorite));
        apiCall.setMessage(getString(R.string.wait_for_connecting_internet));
        apiCall.start();
    }

    public final Response3<Integer> requestFavoriteChange() {
        // Removes when the article is a favorite and adds otherwise, so favorite must be read
        // before it is flipped.
        return favorite ? MagazineRepository.getInstance().deleteFavoriteArticle(article.getId()) : MagazineRepository.getInstance().addFavoriteArticle(article.getId());
    }

    public final Response3<Integer> requestFavoriteStatus() {
        return MagazineRepository.getInstance().getFavoriteStatus(article.getId());
    }

    public final void updateFavoriteButton(NoorAnimButton.AnimationType fromAnimation, NoorAnimButton.AnimationType toAnimation) {
        // Checked once before posting and again inside the runnable, because the fragment can
        // detach in between. Turning on uses fromAnimation and turning off uses toAnimation; the
        // activity is cast to ActivityCallback, so it must implement it.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (getActivity() != null) {
                if (favorite) {
                    btnStar.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.STAR_ON.toString(),
                            NoorAnimButton.IconLabel.STAR_OFF.toString(), fromAnimation, (ActivityCallback) getActivity());
                } else {
                    btnStar.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.STAR_ON.toString(),
                            NoorAnimButton.IconLabel.STAR_OFF.toString(), toAnimation, (ActivityCallback) getActivity());
                }
            }
        });
    }
    //endregion

    //region Credit Alert Dialog
    public final void showCreditDialog(String contentType) {
        // Returns without a dialog when detached. Purchase goes to onPurchaseClicked with the
        // content type; cancel only dismisses the dialog.
        if (getContext() == null) {
            return;
        }
        AlertDialogs.createDialog(getContext(),
                getResources().getString(R.string.charge_credit),
                getResources().getString(R.string.need_purchase),
                getResources().getString(R.string.purchase),
                getResources().getString(R.string.cancel_charge),
                (dialog, which) -> onPurchaseClicked(contentType, dialog, which),
                (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onPurchaseClicked(String contentType, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Sends the article id and content type (pdf or html, as passed by the link tasks) to the
        // credit charge screen; its result comes back to onActivityResult under request code 1103.
        Intent intent = new Intent(getActivity(), ActivityCreditCharge.class);
        intent.putExtra("article_id", article.getId());
        intent.putExtra("content_type", contentType);
        startActivityForResult(intent, 1103);
    }
    //endregion

    public boolean isFavorite() {
        return favorite;
    }

    public final Spannable getSpannableTitle(String title) {
        Spannable spannable = Base64Utils.applyFont(title, StorageManager.getInstance().getFont(StorageManager.Font.IRAN_SANS));
        // The relative size span covers the whole title, from 0 to its length, so every menu title
        // shows at 80% of its default size.
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    //......................................................... Inner Class  ...........................................................//

    public class PdfLinkTask extends AsyncTask<Void, Void, Response3<String>> {
        /**
         * Shows an indeterminate spinner on the PDF download button while the link is fetched;
         * resetProgress later turns it into a bar starting at 0.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadPdfBtn.setIndeterminate(true);
            downloadPdfBtn.showProgress(true);
        }

        @Override
        public Response3<String> doInBackground(Void... params) {
            // A guest gets null with no request made, which onPostExecute reports as no result.
            if (!UserAccountManager.getInstance().isLoggedIn()) return null;
            return MagazineRepository.getInstance().getPdfLink(article.getId());
        }

        @Override
        public void onPostExecute(Response3<String> pdf) {
            super.onPostExecute(pdf);
            if (pdf == null) {
                downloadPdfBtn.showProgress(false);
                Analytics.logError("pdf link");
                ToastUtils.showError(getContext(), R.string.error_no_result);
                return;
            }
            // Missing data or a credit-required status both lead to the purchase dialog; the
            // download begins only when a link is present.
            if (pdf.getData() == null || pdf.getStatus() == ResultStatus.CREDIT_REQUIRED) {
                downloadPdfBtn.showProgress(false);
                showCreditDialog("pdf");
                return;
            }
            // Caching the link here lets later taps on the button download without another lookup.
            pdfUrl = pdf.getData();
            downloadPdf();
        }
    }

    public class HtmlLinkTask extends AsyncTask<Void, Void, Response3<String>> {
        /**
         * Follows the same steps as PdfLinkTask, with the document download button, the HTML link
         * and the content type html.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadDocBtn.setIndeterminate(true);
            downloadDocBtn.showProgress(true);
        }

        @Override
        public Response3<String> doInBackground(Void... params) {
            if (!UserAccountManager.getInstance().isLoggedIn()) return null;
            return MagazineRepository.getInstance().getHtmlLink(article.getId());
        }

        @Override
        public void onPostExecute(Response3<String> html) {
            super.onPostExecute(html);
            if (html == null) {
                downloadDocBtn.showProgress(false);
                Analytics.logError("html link");
                ToastUtils.showError(getContext(), R.string.error_no_result);
                return;
            }
            if (html.getData() == null || html.getStatus() == ResultStatus.CREDIT_REQUIRED) {
                downloadDocBtn.showProgress(false);
                showCreditDialog("html");
                return;
            }
            htmlUrl = html.getData();
            downloadHtml();
        }
    }

    public enum ViewMode {
        Pictorial,
        Textual
    }

    /**
     * Shared by both formats and every url; each callback checks that an activity is still
     * attached before posting its UI work with runOnUiThread.
     */
    public DownloadTask.DownloadListener downloadListener = new DownloadTask.DownloadListener() {
        private void hideProgress() {
            // The button is chosen by the current view, not by the url being downloaded.
            if (viewMode == ViewMode.Textual) {
                downloadDocBtn.showProgress(false);
            } else if (viewMode == ViewMode.Pictorial) {
                downloadPdfBtn.showProgress(false);
            }
        }

        private void showDownloadedContent(String url) {
            hideProgress();
            // After a download, the local viewer for that format replaces the online one: a url
            // containing .pdf picks the PDF view, and any other url picks the HTML view.
            DownloadRegistry.FileType downloadType = url.contains(".pdf") ? DownloadRegistry.FileType.PDF : DownloadRegistry.FileType.HTML;
            switch (downloadType) {
                case PDF:
                    preparePdfView();
                    break;
                case HTML:
                    prepareDocView();
                    break;
                default:
                    break;
            }
        }

        // Switches the button from the link task's spinner to a determinate bar starting at 0.
        private void resetProgress() {
            if (viewMode == ViewMode.Textual) {
                downloadDocBtn.setIndeterminate(false);
                downloadDocBtn.resetIcon();
                downloadDocBtn.showProgress(true);
                downloadDocBtn.setProgress(0);
            } else if (viewMode == ViewMode.Pictorial) {
                downloadPdfBtn.setIndeterminate(false);
                downloadPdfBtn.resetIcon();
                downloadPdfBtn.showProgress(true);
                downloadPdfBtn.setProgress(0);
            }
        }

        private void logDownloadFailed() {
            // Records the failure as an HTML download event with value 0, for either format.
            Analytics.logHtmlDownload(article.getTitle(), 0L);
        }

        private void updateProgress(int currentPosition, String url) {
            try {
                // The percentage is position times 100 divided by the size the downloader reports
                // for this url; for example, 512000 of 2048000 bytes gives 25.
                if (viewMode == ViewMode.Textual)
                    downloadDocBtn.setProgress((currentPosition * 100) / ArticleDownloader.getInstance().getFileSize(url));
                else if (viewMode == ViewMode.Pictorial)
                    downloadPdfBtn.setProgress((currentPosition * 100) / ArticleDownloader.getInstance().getFileSize(url));
            } catch (Exception ex) {
                // progress is not updated when the file size is not usable
            }
        }

        @Override
        public void onStart(String url) {
            // A download that starts while no user is logged in is cancelled through
            // cancelDownload, which also clears its registry entry.
            if (!UserAccountManager.getInstance().isLoggedIn()) cancelDownload(url);
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> resetProgress());
        }

        @Override
        public void onFileSize(String url, int size) {
            if (getActivity() == null) return;
            // The article is stored as soon as the size is known, before the data has finished;
            // the posted runnable does nothing.
            saveArticle();
            getActivity().runOnUiThread(() -> { });
        }

        @Override
        public void onComplete(String url, String path) {
            if (getActivity() == null) return;
            // A DownloadCompletedEvent is posted on the default EventBus for any subscribers, and
            // the article is saved again before the view switches.
            EventBus.getDefault().post(new DownloadCompletedEvent());
            saveArticle();
            getActivity().runOnUiThread(() -> showDownloadedContent(url));
        }

        @Override
        public void onCancel(String url) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> hideProgress());
        }

        @Override
        public void onError(String url, Throwable error) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                hideProgress();
                ToastUtils.showError(getContext(), R.string.download_failed);
                logDownloadFailed();
            });
        }

        @Override
        public void onProgress(String url, int currentPosition, int progress) {
            if (getActivity() == null) return;
            // The percentage shown is computed in updateProgress from currentPosition and the file
            // size.
            getActivity().runOnUiThread(() -> updateProgress(currentPosition, url));
        }
    };

    public final void removeDownloadListener() {
        ArticleDownloader.getInstance().removeListener(downloadListener);
    }
}
