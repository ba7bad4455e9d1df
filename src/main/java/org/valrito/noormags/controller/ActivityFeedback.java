/*
 * Lets the user send feedback in a chosen category. onCreate wraps the layout in a LoadingMaster,
 * binds the views and starts CategoryLoadTask, which fetches categories off the main thread. On
 * success it fills the spinner and shows the content; on failure it shows the error state, where
 * retry reloads the categories. Choosing a spinner item sets selectedType. The send button checks
 * that a category is chosen and the text is not blank, then an ApiCall sends both and, on success,
 * tracks the feedback and closes the screen. selectedType is shared by the spinner listener, the
 * validation and the network callback.
 */
package org.valrito.noormags.controller;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.LoadingMaster;

import unnamed.ApiCall;
import unnamed.Analytics;
import unnamed.FeedbackCategory;
import unnamed.FeedbackCategoryAdapter;
import unnamed.MagazineRepository;
import unnamed.SingleFragmentActivity;
import unnamed.StorageManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TypefaceUtils;

public class ActivityFeedback extends SingleFragmentActivity implements View.OnClickListener {

    public Button sendButton;
    public TextInputLayout feedbackContainer;
    public TextInputEditText feedbackEdit;
    public Spinner typeSpinner;
    public FeedbackCategory selectedType;
    public LoadingMaster loadingMaster;


    /**
     * Must run after setContentView(loadingMaster), because the ids are looked up in the layout
     * held by the loading wrapper.
     */
    private void bindViews() {
        sendButton = findViewById(R.id.btn_send_feedback);
        feedbackContainer = findViewById(R.id.feedback_edit_container);
        feedbackEdit = findViewById(R.id.edit_feedback);
        typeSpinner = findViewById(R.id.spinner_feedback_type);

    }

    /**
     * Each successful load installs a new adapter and listener, replacing anything set on the
     * spinner before.
     */
    public final void populateCategorySpinner(List<FeedbackCategory> categories) {
        FeedbackCategoryAdapter typesAdapter = new FeedbackCategoryAdapter(this, categories);
        typeSpinner.setAdapter(typesAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Android spinners report their initial position once laid out, so selectedType
                // normally holds the first category before the user touches the spinner.
                selectedType = typesAdapter.getItem(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public final void loadCategories() {
        new CategoryLoadTask().execute();
    }

    /**
     * The text is read again inside the callback, so whatever the field holds when call and
     * onResult run is what gets sent and tracked.
     */
    public final void submitFeedback() {
        if (selectedType == null || StringUtils.isBlank(feedbackEdit.getText().toString())) {
            ToastUtils.showErrorToast(this, R.string.please_fill_feedback_fields);
        } else {
            ApiCall<Boolean> apiCall = new ApiCall<>(this);
            apiCall.setTitle(getString(R.string.feedback));
            apiCall.setMessage(getString(R.string.wait_for_connecting_internet));
            apiCall.setCallback(new ApiCall.ApiCallback<Boolean>() {
                @Override
                public Boolean call() {
                    return MagazineRepository.getInstance()
                            .sendFeedback(selectedType.getId(), feedbackEdit.getText().toString()).isSuccessful();
                }

                @Override
                public void onResult(Boolean res) {
                    if (res != null && res) {
                        ToastUtils.showToast(ActivityFeedback.this, R.string.feedback_sent_successfull);
                        Analytics.trackFeedback(selectedType.getTitle(), feedbackEdit.getText().toString());
                        finish();
                    } else {
                        ToastUtils.showErrorToast(ActivityFeedback.this, R.string.operation_failed);
                    }
                }
            });
            apiCall.execute();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send_feedback) {
            submitFeedback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingMaster = new LoadingMaster(this);
        loadingMaster.setContentView(R.layout.activity_feedback);
        loadingMaster.setOnRetryListener(this::loadCategories);

        setContentView(loadingMaster);

        bindViews();

        sendButton.setOnClickListener(this);

        TypefaceUtils.applyTypefaceRecursively(feedbackContainer, StorageManager.getInstance().getTypeface());

        initToolbar(R.id.toolbar, getString(R.string.feedback));

        loadCategories();
    }

    @SuppressLint("StaticFieldLeak")
    public class CategoryLoadTask extends AsyncTask<Void, Void, List<FeedbackCategory>> {

        @Override
        public List<FeedbackCategory> doInBackground(Void... voids) {
            // The raw List cast passes on whatever getData returns; a null result sends
            // onPostExecute to the error state.
            return (List) MagazineRepository.getInstance().fetchFeedbackCategories().getData();
        }

        @Override
        public void onPostExecute(List<FeedbackCategory> categories) {
            super.onPostExecute(categories);
            if (categories == null) {
                // The error view's retry runs loadCategories again, as wired in onCreate, which
                // starts a new task.
                loadingMaster.showError(false);
                Analytics.trackError("feedback categories");
                return;
            }

            populateCategorySpinner(categories);

            loadingMaster.showContent();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading state before the background fetch starts, on the first load and on
            // each retry.
            loadingMaster.showLoading();
        }
    }
}
