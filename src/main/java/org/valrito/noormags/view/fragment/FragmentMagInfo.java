/*
 * Loads a journal's full details in the background and lists them as labelled rows. The journal
 * arrives as JSON in the arguments. Once the activity exists, startLoad runs InfoLoadTask, which
 * fetches congress details for type 2 and magazine details otherwise. A LoadingMaster wraps the
 * layout and shows loading, an error with retry, or the content. On success populateProperties
 * adds a row for each present field and posts a JournalLoadedEvent that FragmentMagDetails uses to
 * set its alert and favorite buttons.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PropertyView;
import org.valrito.utils.ui.widgets.LoadingMaster;

import org.greenrobot.eventbus.EventBus;
import unnamed.Journal;
import unnamed.StringUtils;
import unnamed.MagazineRepository;
import unnamed.Analytics;
import unnamed.DateUtils;
import unnamed.FormField;
import unnamed.JournalLoadedEvent;

public class FragmentMagInfo extends Fragment implements View.OnClickListener {
    public Journal magazine;
    @BindView(R.id.property_view)
    public PropertyView propertyView;
    /**
     * The task in flight. startLoad cancels it before replacing it.
     */
    public InfoLoadTask loadTask;
    /**
     * Root view returned by onCreateView and the host of the bound property view.
     */
    public LoadingMaster loadingMaster;

    public FragmentMagInfo() {

    }

    public static FragmentMagInfo newInstance(Journal magazine) {
        Bundle args = new Bundle();
        args.putString("magazine", Journal.toJson(magazine));
        FragmentMagInfo fragment = new FragmentMagInfo();
        fragment.setArguments(args);
        return fragment;
    }

    public final void cancelLoad() {
        // cancel(true) may interrupt a running background fetch. With no task yet, nothing
        // happens.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    public final void populateProperties(Journal mag) {
        // Type 2 takes the category and title rows from getCatName and getTitle, other types from
        // the category object and getOldTitle. Each row is skipped when its value is missing.
        if (mag.getTypeId() != 2 && mag.getCategory() != null)
            propertyView.addProperty(new FormField(getString(R.string.subject_category), mag.getCategory().getTitle(), FormField.FieldType.STRING));
        else if (mag.getTypeId() == 2 && mag.getCatName() != null)
            propertyView.addProperty(new FormField(getString(R.string.subject_category), mag.getCatName(), FormField.FieldType.STRING));

        if (mag.getTypeId() != 2 && StringUtils.isNotEmpty(mag.getOldTitle()))
            propertyView.addProperty(new FormField(getString(R.string.old_title), mag.getOldTitle(), FormField.FieldType.STRING));
        else if (mag.getTypeId() == 2 && StringUtils.isNotEmpty(mag.getTitle()))
            propertyView.addProperty(new FormField(getString(R.string.old_title), mag.getTitle(), FormField.FieldType.STRING));
        if (mag.getPeriodPublish() != null && StringUtils.isNotEmpty(mag.getPeriodPublish().getPeriodPublishName()))
            propertyView.addProperty(new FormField(getString(R.string.period_publish), mag.getPeriodPublish().getPeriodPublishName(), FormField.FieldType.STRING));

        // Calendar months start at 0, so adding 1 gives the calendar month: a March date has MONTH
        // 2 and is passed as 3. Any exception skips only this row.
        if (mag.getDatePublish() != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mag.getDatePublish());
                String date = DateUtils.DateFormatter.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                propertyView.addProperty(new FormField(getString(R.string.publish_date), date, FormField.FieldType.DATE_TIME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(mag.getDependency()))
            propertyView.addProperty(new FormField(getString(R.string.depends_on), mag.getDependency(), FormField.FieldType.STRING));
        if (StringUtils.isNotEmpty(mag.getTelephone()))
            propertyView.addProperty(new FormField(getString(R.string.telephone), mag.getTelephone(), FormField.FieldType.TEL));

        if (StringUtils.isNotEmpty(mag.getFax()))
            propertyView.addProperty(new FormField(getString(R.string.fax), mag.getFax(), FormField.FieldType.TEL));
        // This and the getWebsiteUrl check below both use the website label, so two website rows
        // appear when both values are set.
        if (StringUtils.isNotEmpty(mag.getSiteUrl()))
            propertyView.addProperty(new FormField(getString(R.string.website), mag.getSiteUrl(), FormField.FieldType.URL));
        if (StringUtils.isNotEmpty(mag.getEmail()))
            propertyView.addProperty(new FormField(getString(R.string.email), mag.getEmail(), FormField.FieldType.EMAIL));
        if (StringUtils.isNotEmpty(mag.getIssn()))
            propertyView.addProperty(new FormField(getString(R.string.issn_code), mag.getIssn(), FormField.FieldType.STRING));
        if (StringUtils.isNotEmpty(mag.getAddress()))
            propertyView.addProperty(new FormField(getString(R.string.address), mag.getAddress(), FormField.FieldType.STRING));
        if (StringUtils.isNotEmpty(mag.getWebsiteUrl()))
            propertyView.addProperty(new FormField(getString(R.string.website), mag.getWebsiteUrl(), FormField.FieldType.URL));
        if (StringUtils.isNotEmpty(mag.getHoldingLevelTitle()))
            propertyView.addProperty(new FormField(getString(R.string.level), mag.getHoldingLevelTitle(), FormField.FieldType.STRING));

        if (mag.getDateEntered() !=  null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mag.getDateEntered());
                String date = DateUtils.DateFormatter.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                propertyView.addProperty(new FormField(getString(R.string.inserted_date), date, FormField.FieldType.DATE_TIME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted after the rows are added. FragmentMagDetails reads hasAlert and isFavorite from
        // it to show its buttons.
        EventBus.getDefault().post(new JournalLoadedEvent(mag));


    }

    public final void startLoad() {
        // Cancelling first keeps at most one task running, including when the retry action calls
        // this again.
        cancelLoad();
        loadTask = new InfoLoadTask();
        loadTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists and the views are bound.
        startLoad();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.magazine = Journal.fromJson(getArguments().getString("magazine"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        loadingMaster = new LoadingMaster(getActivity());
        // The layout is placed inside LoadingMaster, and ButterKnife binds against it, so
        // property_view is found within that layout.
        loadingMaster.setContentView(R.layout.fragment_mag_info);

        // Retry restarts the whole load through startLoad.
        loadingMaster.setOnRetryListener(() -> startLoad());
        ButterKnife.bind(this, loadingMaster);

        return loadingMaster;
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so a pending fetch is not applied after
        // destruction.
        cancelLoad();
        super.onDestroy();
    }


    @SuppressLint("StaticFieldLeak")
    public class InfoLoadTask extends AsyncTask<Void, Void, Journal> {
        @Override
        public Journal doInBackground(Void... voids) {
            // Runs off the main thread. Type 2 uses fetchCongress (congress/Get), other types fetchMagazine (Magazine/Get). A
            // null getData counts as failure.
            if (magazine.getTypeId() == 2)
                return MagazineRepository.getInstance().fetchCongress(magazine.getId()).getData();
            else
                return MagazineRepository.getInstance().fetchMagazine(magazine.getId()).getData();
        }

        @Override
        public void onPostExecute(Journal detail) {
            super.onPostExecute(detail);
            // A null result shows the error view with the false flag and logs a failure. Otherwise
            // content is shown first and then the rows are added.
            if (detail == null) {
                loadingMaster.showError(false);
                Analytics.logFailure("magazine info");
            } else {
                loadingMaster.showContent();
                populateProperties(detail);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch and switches to the loading view.
            loadingMaster.showLoading();
        }
    }
}
