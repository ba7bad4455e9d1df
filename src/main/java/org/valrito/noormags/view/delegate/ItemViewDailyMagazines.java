package org.valrito.noormags.view.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorCircularProgressBar;

import unnamed.Analytics;
import unnamed.MagazineAdapter;
import unnamed.MagazineInfo2;
import unnamed.MagazineRepository;
import unnamed.Navigator;

/**
 * A view that shows a collection of daily magazines
 */
public class ItemViewDailyMagazines extends FrameLayout {

    /**
     * Called only after a successful load, once the adapter has been set. A failed load shows the
     * retry button instead and does not call it.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    @BindView(R.id.main_recycle1)
    public RecyclerView recyclerView;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.subtitle)
    public TextView subtitle;

    @BindView(R.id.circleProgressBar)
    public NoorCircularProgressBar circleProgress;
    @BindView(R.id.btnRetry)
    public Button btnRetry;

    /**
     * May stay null; showMagazines checks it before calling.
     */
    public OnLoadListener loadListener;

    // A local field that is used to keep track of loaded magazines
    public List<MagazineInfo2> magazines;
    /**
     * The most recently started load. Retry replaces it, so only one task is tracked at a time.
     */
    public LoadMagazinesTask loadTask;


    public ItemViewDailyMagazines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemViewDailyMagazines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initialize the view by inflating its layout and then binding.
     */
    public final void init() {
        // Inflate the view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, so the bind below can find its
        // ids.
        inflater.inflate(R.layout.item_view_daily_magazines, this, true);

        // Make sure butter knife is done
        ButterKnife.bind(this, this);

        // Start a task to load magazines
        loadTask = new LoadMagazinesTask();
        // Must come after the bind, because onPreExecute runs inside execute on this thread and
        // touches the progress bar and retry button.
        loadTask.execute();

        // Bind buttons' click event
        btnRetry.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // A running task is cancelled so that its result cannot arrive after the new one. A
        // cancelled AsyncTask skips onPostExecute.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadMagazinesTask();
        loadTask.execute();
    }

    /**
     * Set a listener that is used to trigger its {@link OnLoadListener#onLoad()} method when
     * magazine list has been loaded
     * @param loadListener {@link OnLoadListener}
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * This function is called when a magazine has been clicked by user.
     * @param magazine clicked {@link MagazineInfo2}
     * @param view view of the clicked item
     * @param index position of the clicked item
     */
    private void onMagazineClick(MagazineInfo2 magazine, View view, int index) {
        // Log the click event
        Analytics.logMagazineClick(magazine);
        // Open the magazine with a transition
        ImageView magImage = view.findViewById(R.id.img_mag);
        Navigator.openMagazineWithTransition(getContext(), magazine, magImage);
    }

    /**
     * Loads the magazine list in background and shows it on the recycler view when loading is finished.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadMagazinesTask extends AsyncTask<Void, Void, List<MagazineInfo2>> {

        @Override
        public List<MagazineInfo2> doInBackground(Void... voids) {
            // Runs off the main thread. A null list is what makes onPostExecute show the retry
            // button.
            return MagazineRepository.getInstance().fetchUpdatedMagazines(20).getData();
        }

        @Override
        public void onPostExecute(List<MagazineInfo2> result) {
            super.onPostExecute(result);

            // Hide progress bar
            circleProgress.setVisibility(GONE);

            // Only null counts as failure. An empty list is shown like any other.
            if (result == null) {
                // Show retry button
                btnRetry.setVisibility(VISIBLE);
            } else {
                onMagazinesLoaded(result);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Show progress bar
            circleProgress.setVisibility(VISIBLE);
            // Hide retry button
            btnRetry.setVisibility(GONE);
        }
    }

    /**
     * This function is called when magazines are loaded.
     * @param magazines List of magazines.
     */
    private void onMagazinesLoaded(List<MagazineInfo2> magazines) {
        showMagazines(magazines);
    }

    /**
     * Builds a new adapter and layout manager on every call. The list is kept in the field because
     * updateTitle reads it by position.
     */
    public final void showMagazines(List<MagazineInfo2> magazines) {
        ItemViewDailyMagazines.this.magazines = magazines;

        MagazineAdapter adapter = new MagazineAdapter(magazines);
        adapter.setOnMagazineClickListener(this::onMagazineClick);

        GalleryLayoutManager gallery = new GalleryLayoutManager(LinearLayout.HORIZONTAL);
        // Starts the gallery on the middle item using integer division. For example, 20 magazines
        // start at position 10, 5 start at 2, and 0 start at 0.
        gallery.attach(recyclerView, magazines.size() / 2);
        gallery.setItemTransformer(new MagazineAdapter.GalleryCallback());
        gallery.setCallbackInFling(true);
        // Fires when the centred item changes, keeping the title and subtitle in step with it.
        gallery.setOnItemSelectedListener((recyclerView, item, position) -> updateTitle(recyclerView, item, position));

        recyclerView.setAdapter(adapter);

        // Trigger load listener
        if (loadListener != null) {
            // Called after the adapter is set, so the listener sees a filled view.
            loadListener.onLoad();
        }
    }

    /**
     * @param recyclerView recycler in which magazines are shown
     * @param view view of magazine pager
     * @param position position of current shown magazine
     */
    private void updateTitle(RecyclerView recyclerView, View view, int position) {
        // The position indexes the magazines field, which must be the same list that was given to
        // the adapter.
        title.setText(magazines.get(position).getTitle());
        // Concatenating with an empty string turns any returned value into text. A null becomes
        // the text "null".
        subtitle.setText("" + magazines.get(position).getLastNoTitle());
    }
}
