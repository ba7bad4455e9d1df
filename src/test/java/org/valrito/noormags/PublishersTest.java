/*
 * Exercises the publisher screens under Robolectric, with StandIn's server brought up before each
 * test. publishers() opens the list from the main screen's button. publisher(row) clicks a row to
 * reach that publisher's page. tabs() waits for the page's pager adapter and returns its tab
 * fragments, so every test reaches the screens through the same clicks a user makes. The list test
 * checks a first page of twenty rows and a twenty-first item after scrolling; the detail tests
 * read the magazines tab and the info tab with its dial action.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.controller.ActivityPublisherDetails;
import org.valrito.noormags.controller.ActivityPublisherList;
import org.valrito.noormags.view.delegate.ItemViewPublisher;
import org.valrito.noormags.view.fragment.FragmentMagList;
import org.valrito.noormags.view.fragment.FragmentPublisherDetails;
import org.valrito.noormags.view.fragment.FragmentPublisherInfo;

import unnamed.Publisher;
import unnamed.PublisherListFragment;

/** The publisher list and a publisher's page. */
@RunWith(RobolectricTestRunner.class)
public class PublishersTest {
    /**
     * Runs before every test, so each one starts with StandIn's server ready to answer the
     * publisher and magazine requests.
     */
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void thePublisherListPages() {
        // MagListTest.loaded yields the activity's list fragment, cast here to
        // PublisherListFragment; exactly 20 items means only the first page is in before any
        // scrolling.
        PublisherListFragment list = (PublisherListFragment) MagListTest.loaded(publishers());
        assertEquals(20, list.getItems().size());
        // getChildAt(1) is the second laid-out row, which matches adapter position 1 only while
        // the list still sits at its top, as it does right after loading.
        ItemViewPublisher second = (ItemViewPublisher) list.recyclerView.getChildAt(1);
        assertEquals("Literature Society", second.txtPubName.getText().toString());
        assertEquals("2 magazines", second.txtCount.getText().toString());

        // Reaching the end brings in the next page; index 20 is that page's first item and must
        // carry id 21, so ids run on in order across pages.
        MagListTest.scrollToTheEnd(list);
        assertEquals(21, ids(list.getItems()).get(20).intValue());
    }

    @Test
    public void aPublishersMagazinesTabListsExactlyItsMagazines() {
        FragmentMagList mags = (FragmentMagList) tabs(publisher(1)).get(0);
        // currentPage only rises above 0 after the first page of this publisher's magazines has
        // arrived, so the items are not read while still empty.
        StandIn.idleUntil(() -> mags.currentPage > 0);
        // Exactly ids 104 and 105, in that order: any magazine of another publisher in the tab
        // would break this equality.
        assertEquals(List.of(104, 105), MagListTest.ids(mags.getItems()));
        assertEquals(View.VISIBLE, mags.btnViewMode.getVisibility());
    }

    @Test
    public void theInfoTabShowsThePhoneAndATapOnItDialsIt() {
        ActivityPublisherDetails activity = publisher(1);
        FragmentPublisherDetails details = (FragmentPublisherDetails) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Selecting tab 1 makes the pager create the info fragment; its property rows fill in
        // after loading, hence the wait on propertyView's children.
        details.tabLayout.getTabAt(1).select();
        FragmentPublisherInfo info = (FragmentPublisherInfo) tabs(activity).get(1);
        StandIn.idleUntil(() -> info.propertyView != null && info.propertyView.getChildCount() > 0);
        // Child 1 of propertyView is the telephone row; its label is checked against
        // R.string.telephone before its value.
        View phone = info.propertyView.getChildAt(1);
        assertEquals(activity.getString(R.string.telephone), ((TextView) phone.findViewById(R.id.txt_mag_info_label)).getText().toString());
        assertEquals("021-6640-1002", ((TextView) phone.findViewById(R.id.txt_mag_info_title)).getText().toString());

        // The click must start an ACTION_DIAL intent whose data is the same number under the tel:
        // scheme; the shadow records the intent without launching anything.
        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-6640-1002", dial.getDataString());
    }

    /**
     * Sets ActivityMain up fully, clicks its publishers button, and lets StandIn.follow give the
     * ActivityPublisherList that the click started.
     */
    private static ActivityPublisherList publishers() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btn_publishers).performClick();
        return StandIn.follow(main, ActivityPublisherList.class);
    }

    /** The publisher's page, opened from its row of the list. */
    static ActivityPublisherDetails publisher(int row) {
        // Builds a fresh list on each call, and row indexes laid-out children rather than adapter
        // positions, so the row must be on screen after loading.
        ActivityPublisherList list = publishers();
        ((ItemViewPublisher) MagListTest.loaded(list).recyclerView.getChildAt(row)).container.performClick();
        return StandIn.follow(list, ActivityPublisherDetails.class);
    }

    /**
     * The details fragment creates its view pager and adapter only after the activity starts, so
     * both are awaited; the list returned is the adapter's own fragments field, indexed by tab (0
     * magazines, 1 info).
     */
    static List<androidx.fragment.app.Fragment> tabs(ActivityPublisherDetails activity) {
        FragmentPublisherDetails details = (FragmentPublisherDetails) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        StandIn.idleUntil(() -> details.viewPager != null && details.viewPager.getAdapter() != null);
        return ((FragmentPublisherDetails.PublisherTabsAdapter) details.viewPager.getAdapter()).fragments;
    }

    /**
     * Keeps list order, so an index into the result matches the item's position in the list.
     */
    private static List<Integer> ids(List<Publisher> publishers) {
        return publishers.stream().map(Publisher::getId).collect(Collectors.toList());
    }
}
