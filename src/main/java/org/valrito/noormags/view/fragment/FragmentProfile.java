/*
 * Shows the signed-in user's profile inside a LoadingMaster wrapper that switches between
 * progress, error and content states. A LoadProfileTask fetches the profile off the main thread,
 * and its onPostExecute fills the bound views, hiding date rows that have no value. The same task
 * runs on first load, from the wrapper's retry listener, and whenever an EventBus PaymentResult
 * reports a successful payment, so the shown credit refreshes after a charge. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, so the subscription spans
 * the fragment's whole life rather than only its view's.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityCreditCharge;
import org.valrito.util.TextUtils;
import org.valrito.utils.ui.widgets.LoadingMaster;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.Analytics;
import unnamed.DateUtils;
import unnamed.MagazineRepository;
import unnamed.PaymentResult;
import unnamed.StyledTextBuilder;
import unnamed.UserAccountManager;
import unnamed.UserProfile;

/**
 * Serves as the click listener for the charge button only; the logout text gets its own method
 * reference instead.
 */
public class FragmentProfile extends Fragment implements View.OnClickListener {
    @BindView(R.id.txt_username)
    public TextView txtUserName;

    @BindView(R.id.txt_first_name)
    public TextView txtFirstName;

    @BindView(R.id.txt_last_name)
    public TextView txtLastName;

    @BindView(R.id.txt_email)
    public TextView txtEmail;

    @BindView(R.id.txt_mobile)
    public TextView txtMobile;

    @BindView(R.id.txt_register_date)
    public TextView txtRegisterDate;

    @BindView(R.id.txt_last_login)
    public TextView txtLastLogin;

    @BindView(R.id.txt_remain_download_count)
    public TextView txtRemainDownloadCount;

    @BindView(R.id.txt_remain_time)
    public TextView txtRemainTime;

    @BindView(R.id.txt_logout)
    public TextView txtLogout;


    @BindView(R.id.btn_credit_charge)
    public Button btnCreditCharge;

    @BindView(R.id.card_view_charge)
    public CardView cardViewCharge;

    @BindView(R.id.scrollView_profile)
    public ScrollView scrollView;

    @BindView(R.id.txt_register_date_row)
    public LinearLayout txtRegisterDateRow;
    @BindView(R.id.txt_last_login_row)
    public LinearLayout txtLastLoginRow;

    /**
     * Root view returned from onCreateView; the bound views live inside its content layout, and
     * the load task calls its show methods to switch between states.
     */
    public LoadingMaster loadingMaster;

    public static FragmentProfile newInstance() {
        return new FragmentProfile();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingMaster = new LoadingMaster(getActivity());
        // The content layout must be set before binding below, because each bound view is looked
        // up inside the wrapper and a missing one fails the binding.
        loadingMaster.setContentView(R.layout.fragment_profile);
        // Retry re-runs the load with showLoading false, the same as the first load.
        loadingMaster.setOnRetryListener(this::loadProfile);
        ButterKnife.bind(this, loadingMaster);
        btnCreditCharge.setOnClickListener(this);
        // The logout label is built as underlined styled text so it reads like a link.
        StyledTextBuilder logoutText = new StyledTextBuilder(getContext());
        logoutText.setText(R.string.logout);
        logoutText.setUnderline(Boolean.TRUE);
        txtLogout.setText(logoutText.build());
        txtLogout.setOnClickListener(this::logout);
        return loadingMaster;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts once the host activity exists; showLoading is false here, so
        // onPreExecute passes false to both progress arguments.
        new LoadProfileTask(false).execute();
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    /**
     * Runs on the main thread, so the task can be started directly. Only a SUCCESSFUL status
     * reloads, with showLoading true; a null event and any other status are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentResult event) {
        if (event != null && event.getPaymentStatus() == PaymentResult.PaymentStatus.SUCCESSFUL) {
            new LoadProfileTask(true).execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the charge button id is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_credit_charge:
                startActivity(new Intent(getActivity(), ActivityCreditCharge.class));
                break;
        }
    }

    private void loadProfile() {
        new LoadProfileTask(false).execute();
    }

    /**
     * Removes the current account, records the logout, then finishes the hosting activity so the
     * user leaves this screen.
     */
    private void logout(View view) {
        UserAccountManager.getInstance().removeAccount(UserAccountManager.getInstance().getCurrentAccount());
        Analytics.trackLogout(1L);
        getActivity().finish();
    }

    /**
     * Inner, non-static task, so it reads the fragment's loadingMaster and bound views directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadProfileTask extends AsyncTask<Void, Void, UserProfile> {

        /**
         * Passed as both arguments to LoadingMaster.showProgress in onPreExecute; false for the
         * first load and retry, true after a payment.
         */
        public boolean showLoading;

        public LoadProfileTask(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public UserProfile doInBackground(Void... params) {
            // Runs off the main thread and returns the response's data as is; a null result is
            // treated as a failed load in onPostExecute.
            return MagazineRepository.getInstance().fetchProfile().getData();
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void onPostExecute(UserProfile profile) {
            super.onPostExecute(profile);
            // If the fragment is no longer attached when the fetch ends, the result is dropped so
            // no views or string resources are touched without a context.
            if (getContext() == null)
                return;

            // A null profile shows the error state, whose retry was wired in onCreateView, and
            // records the failure.
            if (profile == null) {
                loadingMaster.showError(false);
                Analytics.trackLoadFailure("profile");
                return;
            }

            txtUserName.setText(UserAccountManager.getInstance().getCurrentAccountName());
            txtFirstName.setText(profile.getName());
            txtLastName.setText(profile.getFamily());
            txtEmail.setText(profile.getEmail());
            // With no phone number, the mobile field keeps whatever text the layout gives it.
            if (profile.getPhoneNumber() != null)
                txtMobile.setText(TextUtils.convertDigits(profile.getPhoneNumber(), -1));
            // One Calendar serves all three dates; each block calls setTime before reading fields.
            // Calendar.MONTH is zero-based, hence the +1: a March date has MONTH 2 and is passed
            // as 3.
            Calendar cal = Calendar.getInstance();
            if (profile.getDateEntered() != null) {
                cal.setTime(profile.getDateEntered());
                String df = DateUtils.DateFormatter.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                txtRegisterDate.setText(TextUtils.convertDigits(df, -1));
            } else
                txtRegisterDateRow.setVisibility(View.GONE);
            if (profile.getLastLoginDate() != null) {
                cal.setTime(profile.getLastLoginDate());
                String df = DateUtils.DateFormatter.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                txtLastLogin.setText(TextUtils.convertDigits(df, -1));
            } else
                txtLastLoginRow.setVisibility(View.GONE);
            // Digits of the count are converted first and a fixed suffix label is appended after;
            // for a count of 7, "7" is converted and then the label is added.
            txtRemainDownloadCount.setText(TextUtils.convertDigits(Integer.toString(profile.getRemainDownloadCount()), -1) + " مقاله ");
            if (profile.getDateChargeExpire() != null) {
                cal.setTime(profile.getDateChargeExpire());
                String df = DateUtils.DateFormatter.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                txtRemainTime.setText(TextUtils.convertDigits(df, -1));
            } else
                txtRemainTime.setText(getString(R.string.charge_expired));

            // Content is revealed only after every field has been filled.
            loadingMaster.showContent();

            // Draw attention to the charge button when few downloads remain
            if (profile.getRemainDownloadCount() < 10)
                scrollView.post(this::highlightChargeButton);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Both progress arguments come from showLoading.
            loadingMaster.showProgress(showLoading, showLoading);
        }

        /**
         * Run through scrollView.post so layout has finished before getBottom is read. It scrolls
         * to the button's bottom edge, then flashes the button for 2000 ms.
         */
        private void highlightChargeButton() {
            scrollView.smoothScrollTo(0, btnCreditCharge.getBottom());
            YoYo.AnimationComposer chain = YoYo.with(Techniques.Flash);
            chain.duration(2000L);
            chain.playOn(btnCreditCharge);
        }
    }
}
