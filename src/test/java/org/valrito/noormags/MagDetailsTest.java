/*
 * Drives ActivityMagDetails against StandIn.server(). A magazine is opened either through the
 * dashboard and its list, or directly with Navigator.magazineIntent and a JSON magazine, and the
 * tests read the pager's tab fragments to check issue rows, congress volume buttons, information
 * rows, and the star and alert buttons. tabs and withButtons wait until the pager's adapter and,
 * for a signed-in user, the star button exist, so tests must go through them before touching
 * fragments or buttons. Favourite and alert state is checked both in the fragment and in the
 * server's per-user sets.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valrito.noormags.controller.ActivityArticleList;
import org.valrito.noormags.controller.ActivityMagDetails;
import org.valrito.noormags.controller.ActivityMagList;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewMagazineList;
import org.valrito.noormags.view.fragment.CongressIssuesFragment;
import org.valrito.noormags.view.fragment.FragmentMagDetails;
import org.valrito.noormags.view.fragment.FragmentMagInfo;
import org.valrito.noormags.view.fragment.IssuesFragment;

import unnamed.MagazineInfo2;
import unnamed.Navigator;
import unnamed.StickyHeaderDecoration;

/** A magazine's page with its issues or volumes, its information, alert and favourite. */
@RunWith(RobolectricTestRunner.class)
public class MagDetailsTest {
    @Before
    public void setUp() {
        // Calls StandIn.server() before each test so the server object exists before any activity
        // asks it for data.
        StandIn.server();
    }

    @Test
    public void aMagazinesIssuesAppearGroupedByYear() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btn_scientific_research).performClick();
        ActivityMagList list = StandIn.follow(main, ActivityMagList.class);
        ((ItemViewMagazineList) MagListTest.loaded(list).recyclerView.getChildAt(0)).container.performClick();
        ActivityMagDetails details = StandIn.follow(list, ActivityMagDetails.class);

        IssuesFragment issues = (IssuesFragment) tabs(details).get(0);
        RecyclerView rows = issues.recyclerView;
        // Waits for four row views; only the first three are checked, and the year headers are
        // compared across positions 0 to 2.
        StandIn.idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("No. 3, 2024", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Special issue, 2024", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("No. 2, 2023", ((TextView) rows.getChildAt(2)).getText().toString());
        // The year header decoration is the first decoration. Rows 0 and 1 (both 2024) must get
        // the very same header view, and row 2 (2023) a different one.
        StickyHeaderDecoration years = (StickyHeaderDecoration) rows.getItemDecorationAt(0);
        assertSame(years.getHeaderView(rows, 0), years.getHeaderView(rows, 1));
        assertNotSame(years.getHeaderView(rows, 1), years.getHeaderView(rows, 2));
    }

    @Test
    public void aCongressShowsItsVolumesAsButtons() {
        // TypeId 2 makes the first tab a CongressIssuesFragment instead of an IssuesFragment.
        ActivityMagDetails details = open("{\"MagazineId\":111,\"Title\":\"Congress on Quranic Sciences\",\"ThreeChar\":\"CQS\",\"TypeId\":2}");
        CongressIssuesFragment congress = (CongressIssuesFragment) tabs(details).get(0);
        StandIn.idleUntil(() -> congress.recyclerView.getChildCount() == 3);
        LinearLayout newest = (LinearLayout) congress.recyclerView.getChildAt(0);
        // The newest issue's row holds two children; the second is the volume button that is
        // clicked later.
        assertEquals(2, newest.getChildCount());
        TextView tome = (TextView) newest.getChildAt(1);
        assertEquals("Cover3 - Volume2", tome.getText().toString());
        // the row recycled for the next issue shows that issue's tomes alone
        int next = ((LinearLayout) congress.recyclerView.getChildAt(1)).getChildCount();
        // Rebinding the newest row's holder to position 1 must leave exactly row 1's child count,
        // so no volume button of issue 0 survives. Binding it back to position 0 restores the row
        // before the click.
        congress.recyclerView.getAdapter().bindViewHolder(congress.recyclerView.getChildViewHolder(newest), 1);
        assertEquals(next, newest.getChildCount());
        congress.recyclerView.getAdapter().bindViewHolder(congress.recyclerView.getChildViewHolder(newest), 0);

        tome.performClick();
        Intent articles = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityArticleList.class.getName(), articles.getComponent().getClassName());
        // The started article list receives the volume's id and the congress flag as extras.
        assertEquals(11132, articles.getIntExtra("TomeId", 0));
        assertTrue(articles.getBooleanExtra("IsCongress", false));
    }

    @Test
    public void theInformationTabShowsTheIssn() {
        ActivityMagDetails details = open(JOURNAL_OF_ISLAMIC_LAW);
        FragmentMagInfo info = (FragmentMagInfo) tabs(details).get(1);
        StandIn.idleUntil(() -> info.propertyView != null && info.propertyView.getChildCount() > 0);
        // valueOf finds the row whose label matches the localized ISSN label and reads its value
        // text.
        assertEquals("1234-5600", valueOf(info, details.getString(R.string.issn_code)));
        // the website row opens the site's https address
        rowOf(info, details.getString(R.string.website)).performClick();
        // Tapping the website row starts an activity whose data is the site's address.
        assertEquals(Uri.parse("https://ilw.example"), shadowOf(details).getNextStartedActivity().getData());
    }

    @Test
    public void signedInAStarTapAddsTheMagazineToFavouritesAndASecondTapRemovesIt() {
        // Signs in before the screen opens, because the star and alert buttons only become visible
        // for a signed-in user.
        Accounts.signInLocally("star");
        FragmentMagDetails details = withButtons(open(JOURNAL_OF_ISLAMIC_LAW));
        // Taken once before the clicks; the later assertions rely on this being the set the server
        // itself updates.
        Set<Integer> favourites = StandIn.server().state("star").set("magazineFavorites");

        details.btnStar.performClick();
        // Each tap waits for the server round trip: 101 is added, then removed, leaving the set
        // empty.
        StandIn.idleUntil(details::isFavorite);
        assertEquals(Set.of(101), favourites);

        details.btnStar.performClick();
        StandIn.idleUntil(() -> !details.isFavorite());
        assertTrue(favourites.isEmpty());
    }

    @Test
    public void theAlertShowsTheServersStateAndAFailedTapKeepsIt() throws Exception {
        Accounts.signInLocally("follower");
        // Seeds the alert set before the screen opens, so the fragment reads an active alert when
        // it loads.
        StandIn.server().state("follower").set("magazineAlerts").add(101);
        FragmentMagDetails details = withButtons(open(JOURNAL_OF_ISLAMIC_LAW));
        assertTrue(details.isAlert());

        // Stopping the server makes the tap's request fail; the finally block restarts it even if
        // the wait fails, so later tests still have a server.
        StandIn.server().stop();
        try {
            details.btnAlert.performClick();
            StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            StandIn.server().start();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_network_connect), ShadowToast.getTextOfLatestToast());
        // After the failed request the fragment still shows the alert, and the server's set still
        // holds 101.
        assertTrue(details.isAlert());
        assertEquals(Set.of(101), StandIn.server().state("follower").set("magazineAlerts"));
    }

    @Test
    public void signedOutTheAlertAndStarStayHidden() {
        ActivityMagDetails activity = open(JOURNAL_OF_ISLAMIC_LAW);
        FragmentMagInfo info = (FragmentMagInfo) tabs(activity).get(1);
        StandIn.idleUntil(() -> info.propertyView != null && info.propertyView.getChildCount() > 0);
        // Waiting for the info rows lets the screen finish loading first, so GONE reflects the
        // signed-out state rather than an unfinished load.
        assertEquals(View.GONE, activity.details.btnAlert.getVisibility());
        assertEquals(View.GONE, activity.details.btnStar.getVisibility());
    }

    /**
     * Journal 101 with TypeId 1, so its first tab is the issues list and its second the
     * information tab.
     */
    private static final String JOURNAL_OF_ISLAMIC_LAW = "{\"MagazineId\":101,\"Title\":\"Journal of Islamic Law\",\"ThreeChar\":\"ILW\",\"TypeId\":1}";

    /** The magazine's page as Navigator opens it. */
    static ActivityMagDetails open(String magazine) {
        // Parses the JSON into a MagazineInfo2 and lets Navigator build the intent the app itself
        // would use.
        Intent intent = Navigator.magazineIntent(RuntimeEnvironment.getApplication(), MagazineInfo2.fromJson(magazine));
        return Robolectric.buildActivity(ActivityMagDetails.class, intent).setup().get();
    }

    private static List<Fragment> tabs(ActivityMagDetails activity) {
        StandIn.idleUntil(() -> activity.details.viewPager != null && activity.details.viewPager.getAdapter() != null);
        // The pager adapter's fragments in tab order: index 0 lists issues or volumes, index 1 is
        // FragmentMagInfo.
        return ((FragmentMagDetails.MagDetailsPagerAdapter) activity.details.viewPager.getAdapter()).fragments;
    }

    static FragmentMagDetails withButtons(ActivityMagDetails activity) {
        tabs(activity);
        // The star becomes visible only for a signed-in user, so for a signed-out user this
        // condition never turns true.
        StandIn.idleUntil(() -> activity.details.btnStar.getVisibility() == View.VISIBLE);
        return activity.details;
    }

    private static String valueOf(FragmentMagInfo info, String label) {
        View row = rowOf(info, label);
        // Returns null when no row carries the label, which then fails the assertEquals in the
        // caller.
        return row == null ? null : ((TextView) row.findViewById(R.id.txt_mag_info_title)).getText().toString();
    }

    private static View rowOf(FragmentMagInfo info, String label) {
        // A linear scan over the property rows that compares label text exactly; the first
        // matching row wins.
        for (int i = 0; i < info.propertyView.getChildCount(); i++) {
            View row = info.propertyView.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.txt_mag_info_label)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
