/*
 * Shows an author's page: a header, a tab pager and two toggle buttons for alert and favorite.
 * onCreate parses the author from the arguments and subscribes to EventBus, and onCreateView binds
 * the views and hides the buttons. onActivityCreated then calls initialize, which fills the
 * header, builds the tabs and loads the author's status on a new thread. The flags alertEnabled
 * and favoriteEnabled hold that status: buildStatusRequest reads them to choose between add and
 * delete requests, and a successful toggle flips the matching flag. IntValue events rewrite the
 * header's article count.
 */
package org.valrito.noormags.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.valrito.coach_mark.NoorCoachMark;
import org.valrito.noormags.R;
import org.valrito.noormags.view.AuthorDetailsHeaderView;
import org.valrito.utils.ui.widgets.NoorAnimButton;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import unnamed.ApiCall;
import unnamed.Response3;
import unnamed.ArticleListFragments;
import unnamed.Analytics;
import unnamed.AuthorStatus;
import unnamed.Author;
import unnamed.AlertType;
import unnamed.CoachMarks;
import unnamed.DispersionFragmentFactory;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.FragmentActivity;
import unnamed.IntValue;
import unnamed.KeywordFragmentFactory;
import unnamed.MagazineRepository;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.ToastUtils;
import unnamed.UserAccountManager;

public class FragmentAuthorDetails extends Fragment implements View.OnClickListener {


    @BindView(R.id.header)
    public AuthorDetailsHeaderView header;
    @BindView(R.id.btn_star)
    public NoorAnimButton btnStar;
    @BindView(R.id.btn_alert)
    public NoorAnimButton btnAlert;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    /**
     * Null until setupViewPager runs; the page callback checks it before reading the tab count.
     */
    public FragmentTabAdapter pagerAdapter;

    /**
     * Set from the fetched status on the background thread in initialize and flipped on each
     * successful toggle; until then both read false, so a tap before the status arrives sends an
     * add request.
     */
    public boolean alertEnabled = false, favoriteEnabled = false;

    /**
     * Parsed in onCreate; initialize, the tab adapter and the toggle requests call methods on it,
     * so they need it non-null.
     */
    public Author author;

    // Collapses the app bar on the first pages and expands it on the last one
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // With three tabs, pages 0 and 1 collapse the bar and page 2 expands it; with two tabs,
        // page 0 collapses and page 1 expands; a single tab at page 0 matches only the last branch
        // and expands.
        @Override
        public void onPageSelected(int pagePosition) {
            super.onPageSelected(pagePosition);
            if (pagerAdapter != null) {
                if (pagerAdapter.getFragments().size() > 1 && pagePosition == 0) {
                    appBarLayout.setExpanded(false, true);
                } else if (pagerAdapter.getFragments().size() > 2 && pagePosition == 1)
                    appBarLayout.setExpanded(false, true);
                else if (pagerAdapter.getFragments().size() - 1 == pagePosition)
                    appBarLayout.setExpanded(true, true);
            }
        }
    };

    /**
     * The author travels as a JSON string in the arguments so onCreate can rebuild it with
     * Author.fromJson when the fragment is recreated.
     */
    public static FragmentAuthorDetails newInstance(Author author) {
        Bundle args = new Bundle();
        args.putString("author", Author.toJson(author));
        FragmentAuthorDetails fragment = new FragmentAuthorDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs 500 ms after onCreateView, so it returns if the fragment is no longer attached to an
     * activity by then.
     */
    private void showCoachMark(View view) {
        if (getActivity() == null) {
            return;
        }

        NoorCoachMark coachMark = new NoorCoachMark(getActivity(), view, NoorCoachMark.Type.SHOW_ALL);
        coachMark.add(btnStar, CoachMarks.favoriteAuthorMark());
        coachMark.add(btnAlert, CoachMarks.followingAuthorMark());
        coachMark.show();
    }

    /**
     * Builds every tab fragment once, in its constructor, and keeps the titles in a parallel list
     * at the same indexes, so position n names fragment n.
     */
    public class FragmentTabAdapter extends FragmentStateAdapter {

        public Context context;
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            this.context = context;
            // The dispersion and keyword tabs are added only when the author has a non-empty list
            // for them, in the order dispersion, keywords, articles.
            if (author.getDispersionList() != null && author.getDispersionList().size() > 0) {
                fragments.add(DispersionFragmentFactory.newInstance(author));
                titles.add(getString(R.string.publish_dispersion));
            }
            if (author.getKeywordList() != null && author.getKeywordList().size() > 0) {
                fragments.add(KeywordFragmentFactory.newInstance(author));
                titles.add(getString(R.string.keywords));
            }

            // The article list tab is always added and always last, so there is at least one tab
            // and the page callback's last-index check refers to it.
            fragments.add(ArticleListFragments.newInstance(author, ArticleListFragments.ListType.AUTHOR));
            titles.add(getString(R.string.article));
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }


        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public List<String> getTitles() {
            return titles;
        }
    }

    /**
     * Called by TabLayoutMediator for each tab; the position indexes titles, which the adapter
     * keeps aligned with its fragments.
     */
    private void bindTabTitle(TabLayout.Tab titleTab, int position) {
        titleTab.setText(pagerAdapter.getTitles().get(position));
    }

    /**
     * The buttons become visible only for a logged-in user. AnimationType.NON shows the initial
     * status without animation. The host activity is cast to ActivityCallback, so it must
     * implement that type.
     */
    private void updateButtons() {
        if (UserAccountManager.getInstance().isLoggedIn()) {
            btnAlert.setVisibility(View.VISIBLE);
            btnStar.setVisibility(View.VISIBLE);
        }
        if (alertEnabled)
            btnAlert.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        else
            btnAlert.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        if (favoriteEnabled)
            btnStar.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
        else
            btnStar.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.NON, (ActivityCallback) getActivity());
    }

    public final void setupViewPager() {
        pagerAdapter = new FragmentTabAdapter(getActivity());
        // The adapter must be set before attach, since TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter.
        viewPager.setAdapter(pagerAdapter);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tab, viewPager, this::bindTabTitle);
        tabLayoutMediator.attach();
        viewPager.registerOnPageChangeCallback(pageChangeListener);

    }


    /**
     * buildStatusRequest runs inside call() while alertEnabled still holds the old state, and
     * onResult flips the flag only on success. For example, with alerts off the title is add_alert
     * and addCreatorAlert is requested; on success the flag becomes true and the button turns ON
     * with a vibrate animation.
     */
    public final void toggleAlert() {
        ApiCall<Response3<Integer>> apiCall = new ApiCall<>(getActivity());
        apiCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> call() {
                return buildStatusRequest(AlertType.ALERT);
            }

            @Override
            public void onResult(Response3<Integer> status) {
                if (status.isSuccessful()) {
                    alertEnabled = !alertEnabled;
                    if (alertEnabled)
                        btnAlert.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.VIBRATE, (ActivityCallback) getActivity());
                    else
                        btnAlert.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.ALERT_ON.toString(), NoorAnimButton.IconLabel.ALERT_OFF.toString(), NoorAnimButton.AnimationType.ZOOM_IN, (ActivityCallback) getActivity());
                    // Logs 1 when alerts are now on and 0 when they are off.
                    Analytics.logAuthorAlert(author.toString(), (alertEnabled ? 1L : 0L));
                } else {
                    // On failure the flag is unchanged, so the next tap sends the same request
                    // again.
                    Analytics.logRequestFailed("author alert");
                    ToastUtils.showMessage(getActivity(), status.getMessage());
                }
            }
        });

        // The title is chosen from the state before the toggle, matching the request that call()
        // will build.
        apiCall.setTitle(getString(alertEnabled ? R.string.remove_alert : R.string.add_alert));
        apiCall.setMessage(getString(R.string.wait_for_connecting_internet));
        apiCall.execute();
    }

    /**
     * Follows the same pattern as toggleAlert: the current favoriteEnabled picks add or delete,
     * and success flips it, moving the star down when turned on and up when turned off.
     */
    public final void toggleFavorite() {
        ApiCall<Response3<Integer>> apiCall = new ApiCall<>(getActivity() );
        apiCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> call() {
                return buildStatusRequest(AlertType.FAVORITE);
            }

            @Override
            public void onResult(Response3<Integer> status) {
                if (status.isSuccessful()) {
                    favoriteEnabled = !favoriteEnabled;
                    if (favoriteEnabled)
                        btnStar.setup(NoorAnimButton.ButtonState.ON, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.MOVE_DOWN, (ActivityCallback) getActivity());
                    else
                        btnStar.setup(NoorAnimButton.ButtonState.OFF, NoorAnimButton.IconLabel.STAR_ON.toString(), NoorAnimButton.IconLabel.STAR_OFF.toString(), NoorAnimButton.AnimationType.MOVE_UP, (ActivityCallback) getActivity());
                    Analytics.logAuthorFavorite(author.toString(), (favoriteEnabled ? 1L : 0L));
                } else {
                    Analytics.logRequestFailed("author favoriteMagazine");
                    ToastUtils.showMessage(getActivity(), status.getMessage());
                }
            }
        });

        apiCall.setTitle(getString(favoriteEnabled ? R.string.remove_favorite : R.string.add_favorite));
        apiCall.setMessage(getString(R.string.wait_for_connecting_internet));
        apiCall.execute();
    }

    /**
     * The status is written on a background thread, but updateButtons changes views, so it is
     * posted to the UI thread; a detached fragment has no activity and skips the update.
     */
    public final void refreshButtonsOnUi() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(this::updateButtons);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alert:
                toggleAlert();
                break;
            case R.id.btn_star:
                toggleFavorite();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view is
        // bound.
        EventBus.getDefault().register(this);
        author = Author.fromJson(getArguments().getString("author"));
        if (author != null) {
            Analytics.logAuthorView(author);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author_details, null);
        ButterKnife.bind(this, view);
        btnAlert.setOnClickListener(this);
        btnStar.setOnClickListener(this);
        // Hidden until updateButtons finds a logged-in user; INVISIBLE still reserves their space
        // in the layout.
        btnAlert.setVisibility(View.INVISIBLE);
        btnStar.setVisibility(View.INVISIBLE);
        if (UserAccountManager.getInstance().isLoggedIn()) {
            // new Handler() uses the main thread's looper here, and the coach mark runs after
            // onCreateView has returned.
            new Handler().postDelayed(() -> showCoachMark(view), 500);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (viewPager != null)
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    /**
     * Runs on the main thread and ignores the event until the header is bound and the author
     * parsed; then it stores the new article count and redraws the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue event) {
        if (header != null && author != null) {
            author.setArticleCount(event.getValue());
            header.setAuthor(author);
        }
    }

    /**
     * ALERT on leads to deleteCreatorAlert and ALERT off to addCreatorAlert. Otherwise favorite on leads
     * to deleteCreatorFavorite and anything else to addCreatorFavorite. Any type other than ALERT takes the
     * favorite branches.
     */
    public final Response3<Integer> buildStatusRequest(AlertType type) {
        // Called from the ApiCall callbacks before the flag is flipped, so the flag still holds
        // the state being toggled away from.
        if (type == AlertType.ALERT && alertEnabled)
            return MagazineRepository.getInstance().deleteCreatorAlert(author.getId());
        else if (type == AlertType.ALERT)
            return MagazineRepository.getInstance().addCreatorAlert(author.getId());
        else if (type == AlertType.FAVORITE && favoriteEnabled)
            return MagazineRepository.getInstance().deleteCreatorFavorite(author.getId());
        else
            return MagazineRepository.getInstance().addCreatorFavorite(author.getId());
    }


    /**
     * Returns only the data part of the fetched response; initialize treats a null result as no
     * change.
     */
    public final AuthorStatus loadAuthorStatus() {
        return MagazineRepository.getInstance().fetchAuthorStatus(author.getId()).getData();
    }

    public boolean isAlertEnabled() {
        return alertEnabled;
    }


    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    /**
     * Fills the header and tabs on the calling thread, then loads the status on a new thread so
     * the repository call stays off the calling thread.
     */
    public final void initialize() {
        header.setAuthor(author);
        setupViewPager();
        Thread thread = new Thread(new Runnable() {
            public Handler handler;

            @Override
            @SuppressLint("HandlerLeak")
            public void run() {

                // Handler's no-argument constructor needs a Looper on the current thread, and this
                // new thread has none until prepare.
                Looper.prepare();

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        AuthorStatus status = loadAuthorStatus();
                        if (status != null) {
                            favoriteEnabled = status.isFavorite();
                            alertEnabled = status.isHasAlert();
                            refreshButtonsOnUi();
                        }
                    }
                };

                Message msg = new Message();
                // handleMessage is called directly rather than sent, so the load runs at once on
                // this thread and no message loop is started.
                handler.handleMessage(msg);
            }
        });
        thread.start();

    }
}
