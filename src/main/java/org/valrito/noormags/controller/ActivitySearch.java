/*
 * Runs the search screen: a SearchView callback clears the chosen facets and calls search, which
 * swaps the result fragment for the chosen domain into frame_main. Result fragments report back
 * over EventBus. A CountResult shows a centred count Snackbar. For article results it also loads a
 * FragmentFacet into frame_facet, shows the filter button and schedules a coach mark. Filter
 * events edit the facets map and re-run the search with the search view's current domain and
 * phrase. Switching between the search and facet layouts animates the root ConstraintLayout
 * between two layout resources, with facetShown and transitioning tracking which layout is shown
 * and whether a switch is running.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.transitionseverywhere.ArcMotion;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.valrito.coach_mark.NoorCoachMark;
import org.valrito.noormags.R;
import org.valrito.noormags.view.SearchView;
import org.valrito.noormags.view.fragment.FragmentFacet;
import org.valrito.noormags.view.fragment.FragmentMagList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ArticleSearchListFragment;
import unnamed.AuthorListFragment;
import unnamed.Base64Utils;
import unnamed.BaseToolbarActivity;
import unnamed.CoachMarks;
import unnamed.CountResult;
import unnamed.EaseInterpolator;
import unnamed.FacetClearEvent;
import unnamed.FacetItem;
import unnamed.FilterChangeEvent;
import unnamed.LabelHolder;
import unnamed.MagListConfig;
import unnamed.ArticleSearchResponse;
import unnamed.StringUtils;

public class ActivitySearch extends BaseToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.layout_search_view)
    public SearchView searchView;
    @BindView(R.id.root_layout)
    public ConstraintLayout rootLayout;
    @BindView(R.id.frame_facet)
    public FrameLayout facetFrame;
    @BindView(R.id.btn_filter)
    public FloatingActionButton fab;

    /**
     * Chosen facet filters keyed by each FacetItem's getFacet() value, so there is at most one
     * item per key. Passed to ArticleSearchListFragment, and cleared by a new search from the
     * search view or by a FacetClearEvent.
     */
    public HashMap<String, FacetItem> facets;
    public Fragment currentFragment;
    /**
     * True while the facet layout is applied. It flips only when a layout transition ends, not
     * when one is requested, so it trails changeLayout by the 400 ms animation.
     */
    public boolean facetShown = false;
    /**
     * Set when a transition starts and cleared when it ends. changeLayout ignores calls while it
     * is true, which keeps facetShown matched to the layout on screen.
     */
    public boolean transitioning = false;
    /**
     * Last phrase accepted by search. Once non-empty it lets shorter phrases through the length
     * check, and it is written back into the search view when filters change.
     */
    public String searchPhrase = "";
    /**
     * Attached only to the ChangeBounds part of the set in changeLayout, so these callbacks follow
     * that one transition.
     */
    public Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionCancel(Transition transition) {

        }

        // Transition finished: the facet panel state has flipped
        @Override
        public void onTransitionEnd(Transition transition) {
            // Each finished transition switches between the two layouts, so toggling keeps the
            // flag in step with the screen.
            facetShown = !facetShown;
            transitioning = false;
        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        // Transition started
        @Override
        public void onTransitionStart(Transition transition) {
            transitioning = true;
        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    /**
     * Entry point from the search view: a fresh query drops the facets chosen for the previous one
     * before searching.
     */
    private void resetAndSearch(String domain, String phrase) {
        facets.clear();
        search(domain, phrase);
    }

    /**
     * The button toggles the facet panel; showFacetLayout also hides the keyboard.
     */
    private void onFabClick(View view) {
        if (facetShown)
            showSearchLayout();
        else
            showFacetLayout();
    }

    /**
     * Only article results get the related-terms coach mark, and the view it points at comes from
     * the current ArticleSearchListFragment.
     */
    private void showCoachMark() {
        if (currentFragment != null && currentFragment instanceof ArticleSearchListFragment) {
            NoorCoachMark mark = new NoorCoachMark(this, findViewById(android.R.id.content),
                    NoorCoachMark.Type.SHOW_ALL);
            mark.add(((ArticleSearchListFragment) currentFragment).getCoachMarkView(), CoachMarks.relatedTermsMark());
            mark.show();
        }
    }

    /**
     * Closes the facet panel first, then replaces frame_main with a new result fragment for
     * domain. The filter button stays hidden until showResultCount receives counts.
     */
    public final void search(String domain, String phrase) {
        setFabVisible(false);
        if (facetShown)
            showSearchLayout();

        // Example: the first search for "ab" returns here after hiding the button, because the
        // trimmed length 2 is below 3 and searchPhrase is still empty. After a search for "book",
        // a later "ab" goes through.
        if (phrase.trim().length() < 3 && StringUtils.isEmpty(searchPhrase))
            return;

        searchPhrase = phrase;
        Base64Utils.hideKeyboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Domains other than these three leave currentFragment as it was. Only the article
        // fragment receives the facet map; mag and author searches use the phrase alone.
        switch (domain) {
            case "Articles":
                currentFragment = ArticleSearchListFragment.newInstance(phrase, facets);
                break;
            case "Mags":
                MagListConfig config = new MagListConfig();
                config.setQuery(phrase);
                currentFragment = FragmentMagList.newInstance(config, false);
                break;
            case "Creators":
                currentFragment = AuthorListFragment.newInstance(phrase);
                break;
        }
        transaction.replace(R.id.frame_main, currentFragment);
        transaction.commit();
    }

    public final void showSearchLayout() {
        changeLayout(R.layout.activity_search);
    }

    public final void showFacetLayout() {
        Base64Utils.hideKeyboard(this);
        changeLayout(R.layout.activity_search_facet);
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Delays 500 ms, after which showCoachMark checks that the current fragment is still an
     * article list.
     */
    public final void maybeShowCoachMark(CountResult countResult) {
        if (countResult instanceof ArticleSearchResponse) {
            new Handler().postDelayed(() -> {
                showCoachMark();
            }, 500);
        }
    }

    /**
     * On tablets the button is always hidden; showResultCount opens the facet panel there instead.
     */
    public final void setFabVisible(boolean visible) {
        if (getResources().getBoolean(R.bool.isTablet)) {
            fab.hide();
            return;
        }
        if (visible)
            fab.show();
        else
            fab.hide();
    }

    public final void showResultCount(CountResult result) {
        // Pattern "#" with a grouping size of 3 prints whole counts with locale group separators,
        // e.g. 1234567 as 1,234,567 in an English locale.
        DecimalFormat formatter = new DecimalFormat("#");
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        String formattedCount = formatter.format(result.getCount());
        String snackbarMsg = formattedCount + " " + getString(R.string.search_result_msg);
        // The Snackbar's own text is replaced below by a centred span built from snackbarMsg.
        final Snackbar snackbar = Snackbar.make(rootLayout, "Had a snack at Snackbar", Snackbar.LENGTH_LONG);
        TextView snackbarTextView = snackbar.getView()
                .findViewById(R.id.snackbar_text);

        Spannable span = Base64Utils.toSpannable(snackbarMsg);
        span.setSpan(
                new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        snackbarTextView.setText(span);
        // Shown 400 ms later, posted on rootLayout so it runs on the UI thread.
        rootLayout.postDelayed(snackbar::show, 400);

        // Only article results carry facets. The facet fragment is rebuilt from them on every
        // count and is told whether any filter is already chosen.
        if (result instanceof ArticleSearchResponse) {
            ArticleSearchResponse searchResponse = (ArticleSearchResponse) result;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_facet,
                    FragmentFacet.newInstance(searchResponse.getFacets(), facets.size() > 0));
            transaction.commit();

            if (getResources().getBoolean(R.bool.isTablet)) {
                showFacetLayout();
            }
            setFabVisible(true);
        } else
            setFabVisible(false);
    }

    /**
     * Animates rootLayout to the constraints of res: ChangeBounds with easing over 400 ms, plus
     * Fade and Slide from the right, all run together along arc paths. The ConstraintSet is cloned
     * from the layout resource and applied after beginDelayedTransition so that the change is
     * animated. Calls made during a running transition are dropped.
     */
    public final void changeLayout(int res) {
        if (transitioning)
            return;
        Transition transition = new ChangeBounds();
        transition.setInterpolator(new EaseInterpolator());
        transition.setDuration(400);
        transition.addListener(transitionListener);
        TransitionSet set = new TransitionSet();
        set.addTransition(transition);
        set.addTransition(new Fade());
        set.addTransition(new Slide(Gravity.RIGHT));
        set.setPathMotion(new ArcMotion());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        TransitionManager.beginDelayedTransition(rootLayout, set);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, res);
        constraintSet.applyTo(rootLayout);
    }

    @Override
    public void onBackPressed() {
        // On phones, back first closes an open facet panel. On tablets, or with the panel closed,
        // it leaves the screen.
        if (!getResources().getBoolean(R.bool.isTablet) && facetShown)
            showSearchLayout();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Created before any callback can fire. LinkedHashMap keeps facets in the order they were
        // added.
        facets = new LinkedHashMap<>(4);
        // Binding must come before setupToolbar and the listeners, which use the bound fields.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy so events stop once the activity is gone.
        EventBus.getDefault().register(this);
        setupToolbar();
        Base64Utils.setup(this);
        searchView.setCallback((domain, phrase) -> {
            resetAndSearch(domain, phrase);
        });

        fab.setOnClickListener(view -> {
            onFabClick(view);
        });
        // Hidden until a search reports results.
        fab.hide();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangeEvent filterChangeEvent) {
        // ADD puts or replaces the item under its facet key, and REMOVE drops that key. Either way
        // the search is re-run with the search view's domain and phrase, keeping the remaining
        // facets.
        FacetItem item = filterChangeEvent.getFacetItem();
        if (filterChangeEvent.getAction() == FilterChangeEvent.FilterAction.ADD) {
            Analytics.logFacetFilter(item.getLabel(), item.getFacetTypeLabel());
            facets.put(item.getFacet(), item);
        } else if (filterChangeEvent.getAction() == FilterChangeEvent.FilterAction.REMOVE)
            facets.remove(filterChangeEvent.getFacetItem().getFacet());

        searchView.setQuery(searchPhrase, false);
        search(searchView.getSelectedDomain(), searchView.getSearchPhrase());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelHolder labelHolder) {
        Analytics.logSearch(labelHolder.getValue());
        searchView.setQuery(labelHolder.getValue(), true);
    }

    /**
     * Result fragments post their counts here, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountResult countResult) {
        showResultCount(countResult);
        maybeShowCoachMark(countResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FacetClearEvent facetClearEvent) {
        // Unlike a new search from the search view, this keeps the phrase and re-runs it with no
        // filters.
        facets.clear();
        searchView.setQuery(searchPhrase, false);
        search(searchView.getSelectedDomain(), searchView.getSearchPhrase());
    }


}
