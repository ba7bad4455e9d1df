/*
 * Shows a journal's detail screen: a header with its logo, a two-page pager of archive and info
 * tabs, and alert and favorite toggle buttons. The journal arrives as JSON in the arguments and is
 * parsed in onCreate. initComponent then loads the logo, tints the header, toolbar and system bars
 * from its dominant colour, and attaches the pager and tabs. The buttons start hidden. They are
 * set up only when a JournalLoadedEvent, posted by the info page after it loads, delivers the
 * current alert and favorite flags. Each toggle sends an add or remove request chosen from those
 * flags and flips the flag only on a successful response.
 */
package org.valrito.noormags.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.valrito.coach_mark.NoorCoachMark;
import org.valrito.noormags.R;
import org.valrito.noormags.view.MagDetailsHeaderView;
import org.valrito.utils.ui.widgets.NoorAnimButton;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.MagazineRepository;
import unnamed.Journal;
import unnamed.MagazineInfo2;
import androidx.fragment.app.FragmentActivity;
import unnamed.Analytics;
import unnamed.ColorExtractor;
import unnamed.ActivityCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CoachMarks;
import unnamed.ToastUtils;
import unnamed.UserAccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.ApiCall;
import unnamed.AlertType;
import unnamed.Response3;
import com.nostra13.universalimageloader.core.assist.FailReason;
import unnamed.JournalLoadedEvent;

public class FragmentMagDetails extends Fragment implements View.OnClickListener {
    /**
     * Parsed from the arguments in onCreate. Later steps read its id, type, title and getThreeChar
     * code.
     */
    public Journal magazine;
    @BindView(R.id.btn_star)
    public NoorAnimButton btnStar;
    @BindView(R.id.btn_alert)
    public NoorAnimButton btnAlert;
    @BindView(R.id.header)
    public MagDetailsHeaderView header;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.tab_strip)
    public TabLayout tabLayout;
    @BindView(R.id.header_image)
    public ImageView headerImage;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.htab_collapse_toolbar)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Local copy of whether an alert is set. It is filled from JournalLoadedEvent and flipped only
     * after a successful toggle. createRequest reads it to choose adding or deleting, and
     * toggleAlert reads it for the dialog title.
     */
    public boolean alert = false;
    /**
     * Same role as alert, for the favorite state and the star button.
     */
    public boolean favorite = false;

    public FragmentMagDetails() {

    }

    /**
     * Stores the journal as JSON under the magazine key. onCreate parses that key back with
     * Journal.fromJson, so the argument survives fragment recreation.
     */
    public static FragmentMagDetails newInstance(MagazineInfo2 magazine) {
        Bundle args = new Bundle();
        args.putString("magazine", MagazineInfo2.toJson(magazine));
        FragmentMagDetails fragment = new FragmentMagDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position 0 is the archive tab, labelled for magazines when typeId is 1 and for courses
     * otherwise. Position 1 is the info tab. Any position past 1 would overflow titles, which matches
     * the two-page adapter. With no magazine the tab is left untitled.
     */
    private void configureTab(@NonNull final TabLayout.Tab tab, final int position) {
        if (magazine != null) {
            String[] titles = { (magazine.getTypeId()==1? getContext().getResources().getString(R.string.mag_archives) : getContext().getResources().getString(R.string.course_archives)),
                    getContext().getResources().getString(R.string.information)};
            tab.setText(titles[position]);
        }
    }

    // Chooses the add or remove request according to the current state.
    public final Response3<Integer> createRequest(AlertType alertType) {
        // The tests run in order and the first match wins. With alertType ALERT and alert true,
        // the alert is deleted. With FAVORITE and favorite false, none of the first three tests
        // match and the favorite is added. Any type other than ALERT ends up in the favorite
        // branches.
        if (alertType == AlertType.ALERT && alert)
            return MagazineRepository.getInstance().deleteMagazineAlert(magazine.getId());
        else if (alertType == AlertType.ALERT)
            return MagazineRepository.getInstance().addMagazineAlert(magazine.getId());
        else if (alertType == AlertType.FAVORITE && favorite)
            return MagazineRepository.getInstance().deleteMagazineFavorite(magazine.getId());
        else
            return MagazineRepository.getInstance().addMagazineFavorite(magazine.getId());
    }

    public boolean isAlert() {
        return alert;
    }

    public final void toggleAlert() {
        // perform asks createRequest for the request, which reads the current alert flag. onResult
        // then applies the outcome.
        ApiCall<Response3<Integer>> call = new ApiCall<>(getActivity());
        call.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> perform() {
                return createRequest(AlertType.ALERT);
            }

            @Override
            public void onResult(Response3<Integer> result) {
                if (result.isSuccessful()) {
                    // The flag changes only here, after success. A failed call leaves the flag and
                    // the button as they were and shows the response message instead.
                    alert = !alert;
                    // Turning the alert on plays the vibrate animation, and turning it off zooms
                    // in. updateButtons draws the same states with no animation.
                    if (alert)
                        btnAlert.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.VIBRATE, (ActivityCallback) getActivity());
                    else
                        btnAlert.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.ZOOM_IN, (ActivityCallback) getActivity());
                    // Logs 1 when the alert is now on and 0 when it is now off.
                    Analytics.logMagazineAlert(magazine.getTitle(), alert ? 1L : 0L);
                } else {
                    Analytics.logFailure("magazine alert");
                    ToastUtils.showMessage(getActivity(), result.getMessage());
                }
            }
        });
        // The title is chosen before the call starts, from the state being left: with alert true
        // it announces removing the alert.
        call.setTitle(getString(alert ? R.string.remove_alert : R.string.add_alert));
        call.setMessage(getString(R.string.wait_for_connecting_internet));
        call.start();
    }

    private void showCoachMark(View v) {

        // This runs from a delayed post in onCreateView, so the fragment may have lost its
        // activity by then. In that case no coach mark is shown.
        if (getActivity() == null)
            return;
        NoorCoachMark noorCoachMark = new NoorCoachMark(getActivity(), v, NoorCoachMark.Type.SHOW_ALL);
        noorCoachMark.add(btnStar, CoachMarks.favoriteMagazineMark());
        noorCoachMark.add(btnAlert, CoachMarks.followingMagazineMark());
        noorCoachMark.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound by now and the activity exists, which initComponent needs for the
        // action bar, the window and the pager adapter.
        initComponent(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, registered in onCreateView. Other ids are ignored.
        int id = view.getId();
        if (id == R.id.btn_alert) {
            toggleAlert();
        } else if (id == R.id.btn_star) {
            toggleFavorite();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through newInstance. The JSON under the magazine key is parsed
        // back as a Journal.
        this.magazine = Journal.fromJson(getArguments().getString("magazine"));
        // Stays registered for the fragment's whole life, matched by the unregister in onDestroy,
        // so onEvent can receive the info page's JournalLoadedEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills the annotated fields from this view,
        // so they can be used only after this point.
        View view = inflater.inflate(R.layout.fragment_mag_details, null);
        ButterKnife.bind(this, view);
        btnAlert.setOnClickListener(this);
        btnStar.setOnClickListener(this);
        // Both buttons stay hidden until updateButtons makes them visible for a logged-in user.
        btnAlert.setVisibility(View.GONE);
        btnStar.setVisibility(View.GONE);
        // Only logged-in users get the coach mark, posted 500 ms after the view is created.
        if (UserAccountManager.getInstance().isLoggedIn())
            new Handler().postDelayed(() -> {
                showCoachMark(view);
            }, 500);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initComponent(@Nullable Bundle savedInstanceState) {
        // The logo address is built from the journal's getThreeChar code.
        String logo = String.format("https://file3.magarchive.example/entityimage/magazine/%s.gif", magazine.getThreeChar());
        header.setMagazine(magazine);
        ImageLoader.getInstance().displayImage(logo, header.getImageView(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Tinting needs a usable bitmap and an attached context, so a load that finishes
                // after detach is ignored.
                if (bitmap != null && !bitmap.isRecycled() && getContext() != null) {
                    // The dominant colour is darkened once. The same value tints the header image,
                    // the collapsed toolbar scrim, the action bar and the navigation bar.
                    int primary = ColorExtractor.getInstance(getContext()).extractDominantColor(bitmap, 0);
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.list_header_background);
                    int dark = ColorExtractor.darkenColor(primary, 0.4);
                    drawable.setColorFilter(dark, PorterDuff.Mode.SCREEN);
                    headerImage.setImageDrawable(drawable);
                    collapsingToolbarLayout.setContentScrimColor(dark);
                    ((ActivityCallback) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(dark));
                    // System bar colours can only be set from API 21. Translucent status is
                    // cleared and bar backgrounds are enabled first so the colours take effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getActivity().getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setNavigationBarColor(dark);
                        // Status bar takes 90% of the header colour.
                        window.setStatusBarColor(Color.argb(255, Color.red(dark) * 9 / 10, Color.green(dark) * 9 / 10, Color.blue(dark) * 9 / 10));

                    }

                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The adapter and tab mediator are created only when there is no saved state. On
        // recreation this method sets no new adapter.
        if (savedInstanceState == null) {
            viewPager.setAdapter(new MagDetailsPagerAdapter(getActivity()));
            // With both pages kept beside the current one, the info page is created without being
            // opened. Its load posts the JournalLoadedEvent that sets up the buttons.
            viewPager.setOffscreenPageLimit(2);
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> configureTab(tab, position));
            tabLayoutMediator.attach();
        }
        // Always opens on the archive page, including on recreation.
        viewPager.setCurrentItem(0);
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Moves the button work to the UI thread and does nothing once the fragment has no activity.
     */
    public final void refreshButtons() {

        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> updateButtons());
    }

    private void updateButtons() {
        // Visibility is only ever raised here. A logged-out user keeps both buttons hidden, while
        // their states are still set below.
        if (UserAccountManager.getInstance().isLoggedIn()) {
            btnAlert.setVisibility(View.VISIBLE);
            btnStar.setVisibility(View.VISIBLE);
        }
        // The NON animation restores the state silently, unlike the animated toggles.
        if (alert)
            btnAlert.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        else
            btnAlert.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        if (favorite)
            btnStar.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        else
            btnStar.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
    }

    public final void toggleFavorite() {
        // Same flow as toggleAlert, for the star. createRequest picks add or remove from favorite,
        // and the flag flips only on success.
        ApiCall<Response3<Integer>> call = new ApiCall<>(getActivity());
        call.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> perform() {
                return createRequest(AlertType.FAVORITE);
            }

            @Override
            public void onResult(Response3<Integer> result) {
                if (result.isSuccessful()) {
                    favorite = !favorite;
                    Analytics.logMagazineFavorite(magazine.getTitle(), favorite ? 1L : 0L);
                    // Becoming a favorite plays the move-down animation, and leaving plays
                    // move-up.
                    if (favorite)
                        btnStar.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.MOVE_DOWN, (ActivityCallback) getActivity());
                    else
                        btnStar.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.MOVE_UP, (ActivityCallback) getActivity());
                } else {
                    Analytics.logFailure("magazine favoriteMagazine");
                    ToastUtils.showMessage(getActivity(), result.getMessage());
                }
            }
        });
        // The title comes from the state being left, read before the call starts.
        call.setTitle(getString(favorite ? R.string.remove_favorite : R.string.add_favorite));
        call.setMessage(getString(R.string.wait_for_connecting_internet));
        call.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread. FragmentMagInfo posts this after loading full details, and
     * these flags replace the local values before the buttons are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JournalLoadedEvent event) {

        alert = event.getJournal().hasAlert();
        favorite = event.getJournal().isFavorite();
        refreshButtons();
    }

    /**
     * Builds both pages up front. Position 0 is the issue list, congress issues for type 2 and
     * ordinary issues otherwise. Position 1 is the info page. The type test here uses 2 while
     * configureTab's label test uses 1, so type 3, for example, gets ordinary issues under the
     * course archives label.
     */
    public class MagDetailsPagerAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;

        public MagDetailsPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            fragments = new ArrayList<>(2);
            if (magazine.getTypeId() == 2)
                fragments.add(CongressIssuesFragment.newInstance(magazine));
            else
                fragments.add(IssuesFragment.newInstance(magazine));

            fragments.add(FragmentMagInfo.newInstance(magazine));


        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance made in the constructor rather than a new one, so position must
            // be 0 or 1.
            return fragments.get(position);
        }


        @Override
        public int getItemCount() {
            // Always 2, the two pages added in the constructor.
            return fragments.size();
        }
    }

}
