/*
 * Displays one article's PDF with the MuPDF reader inside a container view and lets a discrete
 * seek bar jump between pages. The file is found in the article's storage directory and opened
 * into a MuPDFCore that outlives the view; a reader view is added on resume whenever the container
 * is empty. While the fragment is started and a core exists, an AlertWaiterTask blocks on the core
 * for document alerts on its own thread, shows each alert as a dialog, replies with the pressed
 * button and restarts itself. The alertsRunning flag, alertTask and alertDialog are shared by the
 * start and stop methods, the task and the dialog listeners.
 */
package org.valrito.noormags.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.artifex.mupdfdemo.MuPDFAlert;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.MuPDFView;
import com.artifex.mupdfdemo.ReaderView;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.Executor;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.valrito.noormags.R;

import unnamed.Article;
import unnamed.ArticleRepository;
import unnamed.StorageManager;

/**
 * Fragment that shows an article's PDF
 */
public class FragmentPdf extends Fragment {

    @BindView(R.id.seekbar)
    public DiscreteSeekBar seekBar;
    @BindView(R.id.pdf_container)
    public FrameLayout mupdfWrapper;

    /**
     * Created lazily in setUpReader and released only in onDestroy, so it survives view recreation
     * and onStop.
     */
    public MuPDFCore core = null;

    public MuPDFReaderView readerView;

    public AsyncTask<Void, Void, MuPDFAlert> alertTask;

    public AlertDialog alertDialog;

    /**
     * Cleared by stopAlertWaiter before anything else, so a finishing task or dialog listener sees
     * it and stops without replying or restarting.
     */
    public boolean alertsRunning = false;

    public AlertDialog.Builder alertBuilder;

    public Article article;

    /**
     * These static accessors let the anonymous and inner classes below read and write the
     * fragment's fields.
     */
    public static MuPDFCore getCore(FragmentPdf fragment) {
        return fragment.core;
    }

    public static MuPDFReaderView getReaderView(FragmentPdf fragment) {
        return fragment.readerView;
    }

    public static boolean areAlertsRunning(FragmentPdf fragment) {
        return fragment.alertsRunning;
    }

    public static AlertDialog getAlertDialog(FragmentPdf fragment) {
        return fragment.alertDialog;
    }

    public static AlertDialog setAlertDialog(FragmentPdf fragment, AlertDialog value) {
        fragment.alertDialog = value;
        return value;
    }

    public static AlertDialog.Builder getAlertBuilder(FragmentPdf fragment) {
        return fragment.alertBuilder;
    }

    /**
     * Cancels any earlier task and open dialog first, so only one waiter and one dialog exist at a
     * time.
     */
    public void startAlertWaiter() {
        alertsRunning = true;
        if (alertTask != null) {
            alertTask.cancel(true);
            alertTask = null;
        }
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }

        alertTask = new AlertWaiterTask();
        // A fresh thread per task keeps the blocking waitForAlert from holding AsyncTask's shared
        // serial executor.
        alertTask.executeOnExecutor(new ThreadExecutor());
    }

    public void stopAlertWaiter() {
        alertsRunning = false;
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        if (alertTask != null) {
            alertTask.cancel(true);
            alertTask = null;
        }
    }

    /**
     * The article is passed as JSON and decoded again in onCreate.
     */
    public static FragmentPdf newInstance(int pageNumber, Article article) {
        FragmentPdf fragment = new FragmentPdf();

        Bundle bundle = new Bundle();
        bundle.putInt("page_index", pageNumber);
        bundle.putString("article", Article.toJson(article));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getArguments().getInt("page_index");

        article = Article.fromJson(getArguments().getString("article"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf, container, false);
        ButterKnife.bind(this, rootView);

        new ArticleRepository(getContext());

        alertBuilder = new AlertDialog.Builder(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each page view's bitmaps are released before the core is destroyed. Both fields are then
        // nulled, and onMoveToChild returns early once the core is null.
        if (readerView != null) {
            readerView.applyToChildren(new ReaderView.ViewMapper() {
                @Override
                public void applyToView(View view) {
                    ((MuPDFView) view).releaseBitmaps();
                }
            });
            readerView.destroyDrawingCache();
        }
        if (core != null)
            core.onDestroy();
        readerView = null;
        core = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // onStart runs before onResume, so on the first start the core does not yet exist and the
        // alert loop begins only on a later start.
        if (core != null) {
            core.startAlerts();
            startAlertWaiter();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops in the reverse order of onStart: the waiter first, then the core's alerts.
        if (core != null) {
            stopAlertWaiter();
            core.stopAlerts();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpReader();
    }

    public final void setUpReader() {
        // A non-empty container means a reader was already added, so resuming again does not stack
        // a second reader view.
        if (mupdfWrapper.getChildCount() == 0) {
            try {
                // A core kept from an earlier view of this fragment serves the new view; it is
                // released in onDestroy.
                if (core == null)
                    core = new MuPDFCore(getActivity(), findPdfFile().getAbsolutePath());

                // The reader keeps the seek bar on the page being shown and toggles the seek bar's
                // visibility on each tap of the document area.
                readerView = new MuPDFReaderView(getActivity(), false) {
                    @Override
                    public void onMoveToChild(int index) {
                        if (getCore(FragmentPdf.this) == null)
                            return;
                        seekBar.setProgress(index);
                        super.onMoveToChild(index);
                    }

                    @Override
                    public void onTapMainDocArea() {
                        super.onTapMainDocArea();
                        if (seekBar.getVisibility() == View.VISIBLE)
                            seekBar.setVisibility(View.GONE);
                        else
                            seekBar.setVisibility(View.VISIBLE);
                    }
                };
                readerView.setAdapter(new MuPDFPageAdapter(getActivity(), core, false, false));
                readerView.setLinksEnabled(true);

                mupdfWrapper.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // Seek bar values are zero-based page indexes: a 10-page PDF gives a range of 0 to
                // 9.
                seekBar.setMax(core.countPages() - 1);
                seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        // Only user drags move the reader, so setProgress calls from onMoveToChild
                        // and below do not feed back into setDisplayedViewIndex.
                        if (fromUser)
                            getReaderView(FragmentPdf.this).setDisplayedViewIndex(discreteSeekBar.getProgress());
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
                seekBar.setProgress(getArguments().getInt("page_index"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Searches the article directory and all its subdirectories for names ending in .pdf in any
     * letter case. Returns the first file the listing yields, or null when there is none.
     */
    public final File findPdfFile() {
        File dir = StorageManager.getInstance().getArticleDir(article.getId());
        Collection<File> pdfFiles = FileUtils.listFiles(new File(dir.getAbsolutePath()), new RegexFileFilter(".*\\.(pdf)", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE);
        if (pdfFiles.size() > 0)
            return pdfFiles.iterator().next();

        return null;
    }

    public class ThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            new Thread(command).start();
        }
    }

    public class AlertWaiterTask extends AsyncTask<Void, Void, MuPDFAlert> {

        /**
         * Returns null at once if alerts were stopped before it ran; otherwise it blocks in the
         * core until the core has an alert.
         */
        @Override
        public MuPDFAlert doInBackground(Void... voids) {
            if (!areAlertsRunning(FragmentPdf.this))
                return null;
            return getCore(FragmentPdf.this).waitForAlert();
        }

        @Override
        public void onPostExecute(final MuPDFAlert result) {
            if (result == null)
                return;
            // Slots 0 to 2 match BUTTON1 to BUTTON3 and hold the answer each button sends; unused
            // slots stay None.
            final MuPDFAlert.ButtonPressed pressed[] = new MuPDFAlert.ButtonPressed[3];
            for (int i = 0; i < pressed.length; i++)
                pressed[i] = MuPDFAlert.ButtonPressed.None;
            // Clears the dialog field, then maps the clicked button constant to its slot and
            // replies. If alerts were stopped meanwhile, it returns without replying.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setAlertDialog(FragmentPdf.this, null);
                    if (!areAlertsRunning(FragmentPdf.this))
                        return;
                    int index = 0;
                    switch (which) {
                        case AlertDialog.BUTTON1:
                            index = 0;
                            break;
                        case AlertDialog.BUTTON2:
                            index = 1;
                            break;
                        case AlertDialog.BUTTON3:
                            index = 2;
                            break;
                    }
                    result.buttonPressed = pressed[index];
                    // Send the answer back to the core
                    getCore(FragmentPdf.this).replyToAlert(result);
                    // Now start up a new alert waiter
                    startAlertWaiter();
                }
            };

            setAlertDialog(FragmentPdf.this, getAlertBuilder(FragmentPdf.this).create());
            getAlertDialog(FragmentPdf.this).setTitle(result.title);
            getAlertDialog(FragmentPdf.this).setMessage(result.message);
            switch (result.iconType) {
                case Error:
                    break;
                case Warning:
                    break;
                case Question:
                    break;
                case Status:
            }
            // Cases fall through: OkCancel adds Cancel and then the Ok button, and YesNoCancel
            // adds Cancel and then Yes and No. For YesNoCancel the slots end as Yes, No, Cancel.
            switch (result.buttonGroupType) {
                case OkCancel:
                    getAlertDialog(FragmentPdf.this).setButton(AlertDialog.BUTTON2, getString(R.string.cancel), listener);
                    pressed[1] = MuPDFAlert.ButtonPressed.Cancel;
                case Ok:
                    getAlertDialog(FragmentPdf.this).setButton(AlertDialog.BUTTON1, getString(R.string.close), listener);
                    pressed[0] = MuPDFAlert.ButtonPressed.Ok;
                    break;
                case YesNoCancel:
                    getAlertDialog(FragmentPdf.this).setButton(AlertDialog.BUTTON3, getString(R.string.cancel), listener);
                    pressed[2] = MuPDFAlert.ButtonPressed.Cancel;
                case YesNo:
                    getAlertDialog(FragmentPdf.this).setButton(AlertDialog.BUTTON1, getString(R.string.yes), listener);
                    pressed[0] = MuPDFAlert.ButtonPressed.Yes;
                    getAlertDialog(FragmentPdf.this).setButton(AlertDialog.BUTTON2, getString(R.string.no), listener);
                    pressed[1] = MuPDFAlert.ButtonPressed.No;
                    break;
                default:
                    break;
            }
            // Dismissing without a button replies None and restarts the waiter, unless alerts were
            // stopped, as stopAlertWaiter does before cancelling.
            getAlertDialog(FragmentPdf.this).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setAlertDialog(FragmentPdf.this, null);
                    if (!areAlertsRunning(FragmentPdf.this))
                        return;
                    result.buttonPressed = MuPDFAlert.ButtonPressed.None;
                    getCore(FragmentPdf.this).replyToAlert(result);
                    // Now start up a new alert waiter
                    startAlertWaiter();
                }
            });

            getAlertDialog(FragmentPdf.this).show();
        }

    }
}
