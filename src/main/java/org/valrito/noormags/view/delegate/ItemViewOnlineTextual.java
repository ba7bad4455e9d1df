/*
 * Shows one magazine page as text in a card, using the page's own text when it carries data and
 * otherwise fetching the text in the background. bind sets the page number and either renders the
 * held text or calls startLoading, which cancels any running PageLoadTask before starting a new
 * one. The task shows the progress bar, fetches through MagazineRepository, hides the bar, and
 * then writes the page text or a status or error message into text. On success it also hands the
 * fetched data to callback along with the page index.
 */
package org.valrito.noormags.view.delegate;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.ItemView;
import unnamed.MagazineRepository;
import unnamed.PageData;
import unnamed.Page;
import unnamed.Response3;
import unnamed.ResultStatus;
import unnamed.StatusUtils;

public class ItemViewOnlineTextual extends ItemView<Page> {
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.number)
    public TextView number;
    @BindView(R.id.cardview)
    public CardView cardView;
    public OnItemClickListener<PageData> callback;
    public PageLoadTask loadTask;
    public Activity activity;

    public ItemViewOnlineTextual(Activity activity) {
        super(activity);
        // activity must be set before initViews, which reads its window manager for the display
        // size.
        this.activity = activity;
        initViews();
    }

    /**
     * Only a RUNNING task is cancelled, with interruption; a pending or finished task is left as
     * it is.
     */
    public final void cancelLoading() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }


    public final void initViews() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_online_textual, this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card is at least half the display height, e.g. 960 pixels on a 1920-pixel-tall
        // display.
        cardView.setMinimumHeight(displayMetrics.heightPixels / 2);
    }

    public void startLoading() {
        cancelLoading();

        // The index is taken from position at start, so the callback reports the position this
        // view had when loading began.
        loadTask = new PageLoadTask(position);
        loadTask.execute();
    }


    @Override
    public void bind(Page page, int position) {
        super.bind(page, position);
        if (page != null) {
            this.number.setText(page.getPageNo() + "");
            if (page.getData() != null) {
                // Cancelling here keeps an older fetch from overwriting the text the page already
                // holds.
                cancelLoading();
                text.setText(Html.fromHtml(page.getData()));
                progressBar.setVisibility(View.GONE);
            } else {
                startLoading();
            }
        }
    }


    public void setCallback(OnItemClickListener<PageData> callback) {
        this.callback = callback;
    }

    public class PageLoadTask extends AsyncTask<Void, Void, Response3<PageData>> {

        public int pageIndex;

        public PageLoadTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public Response3<PageData> doInBackground(Void... voids) {
            // The page id is read from the current item when the background work runs, not when
            // the task was created.
            return MagazineRepository.getInstance().fetchPageText(item.getPageId());
        }

        @Override
        public void onPostExecute(Response3<PageData> response) {
            super.onPostExecute(response);
            // The view fields are checked for null because the binding's unbind sets them to null.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (response != null && response.getStatus()== ResultStatus.OK) {
                 if(response.getData() !=null ) {
                     if(StatusUtils.isSuccess(response.getData().getStatusCode())) {
                         // A null page text is replaced by an empty string so the page renders
                         // blank.
                         if (response.getData().getArticlePage().getPageText()==null) {
                             response.getData().getArticlePage().setPageText("");
                         }
                         if (text != null) {
                             text.setText(Html.fromHtml(response.getData().getArticlePage().getPageText()));
                         }
                         if  (callback != null) {
                             callback.onItemClick(response.getData(), ItemViewOnlineTextual.this, pageIndex);
                         }
                     } else {
                         if (text != null) {
                             // A status code that StatusUtils does not count as success is shown
                             // as its own text.
                             text.setText(response.getData().getStatusCode().toString());
                         }
                     }
                 }  else {
                     if (text != null) {
                         text.setText(getContext().getString(R.string.error_no_result));
                     }
                 }

            } else {
                if (text != null) {
                    // a missing response has no status to show
                    if (response != null) {
                        text.setText(response.getStatus().toString());
                    } else {
                        text.setText(getContext().getString(R.string.error_no_result));
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
