/*
 * Shows one page image of a magazine, taken from a shared bitmap cache when possible and otherwise
 * fetched in the background. bind looks the page up by its cache id. A hit cancels any running
 * fetch and displays the bitmap; a miss starts a new LoadPageTask through loadPage. The task
 * clears the image and shows the progress bar, then fetches the page data by page id. It then
 * either decodes the Base64 image, caches it and shows it with zoom, or writes a status or error
 * text. The frame's minimum height is tied to the screen width.
 */
package org.valrito.noormags.view.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.Base64Utils;
import unnamed.BitmapCache;
import unnamed.ItemView;
import unnamed.MagazineRepository;
import unnamed.Page;
import unnamed.PageData;
import unnamed.Response3;
import unnamed.ResultStatus;
import unnamed.StatusUtils;
import unnamed.StringUtils;

public class ItemViewOnlinePictorial extends ItemView<Page> {

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.frame)
    public RelativeLayout frame;

    @BindView(R.id.txt)
    public TextView text;


    /**
     * Kept as an Activity because init needs its window manager to read the display metrics.
     */
    public Activity activity;

    public LoadPageTask loadTask;

    public ItemViewOnlinePictorial(Activity context) {
        super(context);

        this.activity = context;
        init();
    }

    /**
     * Only a RUNNING task is cancelled. cancel(true) may interrupt the fetch, and a cancelled
     * AsyncTask skips onPostExecute, so its result is not shown over a newer page.
     */
    public final void cancelLoad() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

    public final void init() {
        View.inflate(getContext(), R.layout.layout_online_pictorial, this);
        ButterKnife.bind(this);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height is the width times 1.34, truncated to int; a 1080 px wide display gives a minimum
        // height of 1447 px.
        frame.setMinimumHeight((int) (metrics.widthPixels * 1.34));
    }

    public void loadPage() {
        // Cancel previous task and continue
        cancelLoad();

        // Load bitmap in background
        loadTask = new LoadPageTask(position);
        loadTask.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadPageTask extends AsyncTask<Void, Void, Response3<PageData>> {

        public LoadPageTask(int position) {

        }

        /**
         * The inner task reads the outer item when it runs, so it fetches the page bound at that
         * moment.
         */
        @Override
        public Response3<PageData> doInBackground(Void... voids) {
            // Fetch page data
            return MagazineRepository.getInstance().fetchPageImage(item.getPageId());
        }

        @Override
        public void onPostExecute(Response3<PageData> result) {
            super.onPostExecute(result);

            // A null response returns before the progress bar is hidden, so the spinner stays
            // visible and no message is shown.
            if (result == null)
                return;

            if (progressBar != null)
                progressBar.setVisibility(GONE);

            if (result.getStatus() == ResultStatus.OK) {
                if (result.getData() != null) {
                    if (StatusUtils.isSuccess(result.getData().getStatusCode())) {
                        final String base64 = result.getData().getImage();
                        if (StringUtils.isEmpty(base64)) {
                            if (ItemViewOnlinePictorial.this.text != null)
                                ItemViewOnlinePictorial.this.text.setText("");
                        } else {
                            // The decoded bitmap is stored under the page's cache id before
                            // display, so a later bind of the same page skips the network.
                            final Bitmap img = BitmapFactory.decodeByteArray(Base64Utils.decode(base64), 0, Base64Utils.decode(base64).length);

                            // Add image to cache
                            BitmapCache.getInstance().put(item.getCacheId(), img);
                            onBitmapLoaded(img);
                        }
                    } else {

                        if (ItemViewOnlinePictorial.this.text != null)
                            ItemViewOnlinePictorial.this.text.setText(result.getData().getStatusCode().toString());
                    }
                } else {
                    if (text != null)
                        text.setText(getContext().getString(R.string.error_no_result));
                }
            } else {
                if (ItemViewOnlinePictorial.this.text != null)
                    ItemViewOnlinePictorial.this.text.setText(result.getStatus().toString());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The image is cleared only when progressBar is non-null, so a blank image always
            // comes with a visible spinner.
            if (progressBar != null) {
                image.setImageResource(0);
                progressBar.setVisibility(VISIBLE);
            }
        }
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        displayBitmap(bitmap);
    }

    public final void displayBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);

        // Attaching a PhotoViewAttacher to the ImageView adds pinch and double-tap zoom to the
        // shown bitmap.
        new PhotoViewAttacher(image);
    }

    @Override
    public void bind(Page item, int position) {
        super.bind(item, position);

        // Try getting value from cache
        Bitmap bitmap = BitmapCache.getInstance().get(item.getCacheId());
        if (bitmap != null) {
            cancelLoad();
            displayBitmap(bitmap);
            progressBar.setVisibility(GONE);
        } else
            loadPage();
    }
}
