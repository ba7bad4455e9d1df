/*
 * Shows the home dashboard: six navigation buttons over a Ken Burns background and a
 * daily-magazines view, with a toolbar that becomes opaque on scroll. A button tap goes from
 * onClick to revealFrom, which plays a circular reveal of viewReveal from the tapped button. When
 * the reveal ends, revealFrom calls handleClick, which logs analytics and forwards the tap to the
 * DashboardListener. The host must call setListener; while the listener is null, taps do nothing
 * at all. onResume hides viewReveal again, and the scroll listener added in onCreateView is
 * removed in onDestroyView.
 */
package org.valrito.noormags.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewDailyMagazines;

import unnamed.Analytics;
import unnamed.FontHelper;

public class FragmentDashboard extends Fragment implements View.OnClickListener {

    /**
     * Receives the navigation callbacks. It is set through setListener, and onClick checks it for
     * null before any animation starts.
     */
    public DashboardListener listener;

    @BindView(R.id.btn_subject_list)
    public Button btnSubjectList;
    @BindView(R.id.btn_publishers)
    public Button btnPublishers;
    @BindView(R.id.btn_scientific_research)
    public Button btnScientificResearch;
    @BindView(R.id.btn_scientific_spread)
    public Button btnScientificSpread;
    @BindView(R.id.btn_isc)
    public Button btnIsc;
    @BindView(R.id.btn_old_press)
    public Button btnOld;
    @BindView(R.id.txt_slogan)
    public TextView txtSlogan;
    /**
     * Overlay that the circular reveal grows over the screen. It is made visible when the
     * animation starts and hidden again in onResume.
     */
    @BindView(R.id.view_reveal)
    public View viewReveal;

    @BindView(R.id.ken_burns_view)
    public KenBurnsView kenBurnsView;

    @BindView(R.id.daily_mags)
    public ItemViewDailyMagazines dailyMagazines;

    /**
     * Bound as optional, so it may be null when the layout lacks this id; every use checks for
     * null first.
     */
    @BindView(R.id.scrollview)
    public ScrollView scrollView;


    /**
     * Inflated layout, kept so revealFrom can size the reveal radius from its width and height.
     */
    public View rootView;


    /**
     * Plays the reveal and holds navigation back until it finishes. Below Lollipop, where circular
     * reveals are unavailable, navigation happens at once with no animation.
     */
    public final void revealFrom(View view) {
        final int[] centerX = new int[1];
        final int[] centerY = new int[1];
        final int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        final int x = coordinates[0];
        final int y = coordinates[1];

        // The center sits horizontally in the middle of the tapped view and a third of its height
        // above its top edge; a 300×90 view at screen position (100, 600) gives (250, 570).
        centerX[0] = x + view.getWidth() / 2;
        centerY[0] = y - view.getHeight() / 3;
        // The root's diagonal, about 2203 for 1080×1920, is at least the distance from any point
        // inside it to the farthest corner, so the circle ends up covering the whole root.
        final float maxRadius = (float) Math.hypot(rootView.getWidth(), rootView.getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final Animator anim =
                    ViewAnimationUtils.createCircularReveal(viewReveal, centerX[0], centerY[0], 0, maxRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Navigation waits for the end of the animation, so the listener callback
                    // fires one reveal duration after the tap.
                    handleClick(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    viewReveal.setVisibility(View.VISIBLE);
                }
            });

            anim.start();

        } else {
            handleClick(view);
        }
    }

    /**
     * Must run after binding, because ButterKnife.bind sets every field read here.
     */
    public final void applyFonts() {
        FontHelper.applyFont(btnIsc);
        FontHelper.applyFont(btnOld);
        FontHelper.applyFont(btnPublishers);
        FontHelper.applyFont(btnSubjectList);
        FontHelper.applyFont(btnScientificResearch);
        FontHelper.applyFont(btnScientificSpread);
        FontHelper.applyFont(txtSlogan);
    }


    /**
     * Maps the clicked view's id to one listener callback and ignores ids outside the six buttons.
     * Only the last four buttons log an Analytics event, and each logs before the listener is
     * notified.
     */
    public final void handleClick(View view) {

        if (view.getId() == R.id.btn_subject_list)
            listener.onSubjectListClicked();
        else if (view.getId() == R.id.btn_publishers)
            listener.onPublishersClicked();
        else if (view.getId() == R.id.btn_scientific_research) {
            Analytics.logScientificResearchClick();
            listener.onScientificResearchClicked();
        } else if (view.getId() == R.id.btn_scientific_spread) {
            Analytics.logScientificSpreadClick();
            listener.onScientificSpreadClicked();
        } else if (view.getId() == R.id.btn_isc) {
            Analytics.logIscClick();
            listener.onIscClicked();
        } else if (view.getId() == R.id.btn_old_press) {
            Analytics.logOldPressClick();
            listener.onOldPressClicked();
        }
    }

    public void setListener(DashboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (listener == null)
            return;

        revealFrom(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Fills the @BindView fields through FragmentDashboard_ViewBinding. The click listeners
        // and fonts below would throw on null fields if this ran after them.
        ButterKnife.bind(this, rootView);


        getActivity().getSharedPreferences("coachmark", Context.MODE_PRIVATE);
        btnSubjectList.setOnClickListener(this);
        btnPublishers.setOnClickListener(this);
        btnScientificResearch.setOnClickListener(this);
        btnScientificSpread.setOnClickListener(this);
        btnIsc.setOnClickListener(this);
        btnOld.setOnClickListener(this);

        applyFonts();

        Interpolator accelerate = new AccelerateDecelerateInterpolator();
        // Each random pan-and-zoom transition of the background lasts 23 seconds, eased in and out
        // by the interpolator.
        final long DRAWABLE_RESET_TIME_MS = 23000;
        final RandomTransitionGenerator generator =
                new RandomTransitionGenerator(DRAWABLE_RESET_TIME_MS, accelerate);
        kenBurnsView.setTransitionGenerator(generator);


        if (scrollView != null) {
            // Half a second after creation, the scroll position is reset to the top.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 500);
                // Registered here and removed in onDestroyView. Both calls must use the same field
                // instance so that the removal matches.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A failure while removing the listener is swallowed, so view teardown still completes.
        try {
            if (scrollView != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Past 50 pixels of scroll the toolbar takes the primary color; at 50 or less it is
     * transparent, so scrolling back up clears it. Any exception is ignored and the toolbar keeps
     * its color, for example when the host is not ActivityMain or the fragment is no longer
     * attached.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try {
                if (scrollView.getScrollY() > 50) {
                    ((ActivityMain) getActivity()).getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));
                } else {
                    ((ActivityMain) getActivity()).getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
            } catch (Exception ignore) {
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Hides the reveal overlay left visible by the previous navigation, so the dashboard shows
        // again when the user comes back.
        viewReveal.setVisibility(View.GONE);
    }

    /**
     * Host callbacks, one per dashboard button, invoked from handleClick after the reveal
     * animation.
     */
    public interface DashboardListener {
        void onSubjectListClicked();

        void onPublishersClicked();

        void onScientificResearchClicked();

        void onScientificSpreadClicked();

        void onIscClicked();

        void onOldPressClicked();

    }
}
