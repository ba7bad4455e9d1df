/*
 * Opens ActivityMagList from the dashboard's category buttons or from the subject list and
 * compares the magazine ids it loads with StandIn.server()'s data. loaded waits until a list
 * fragment has fetched its first page and laid out rows. scrollToTheEnd drives paging.
 * MagDetailsTest reuses these helpers. The view-mode test switches a publisher's magazine tab from
 * list to grid and expects the choice to hold in newly opened screens, including a category list.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityMagList;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.controller.ActivitySubjectList;
import org.valrito.noormags.controller.ActivityPublisherDetails;
import org.valrito.noormags.view.delegate.ItemViewMagazineGrid;
import org.valrito.noormags.view.delegate.ItemViewMagazineList;
import org.valrito.noormags.view.delegate.ItemViewSubject;
import org.valrito.noormags.view.fragment.FragmentMagList;

import unnamed.BaseListFragment;
import unnamed.MagazineInfo2;

/** The magazine lists of the dashboard's categories and of the subjects. */
@RunWith(RobolectricTestRunner.class)
public class MagListTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void eachDashboardCategoryListsOnlyItsMagazines() {
        // Research has more magazines than one page: this is the 20-item first page, and 127
        // arrives only with the next one.
        assertEquals(List.of(101, 102, 104, 105, 109, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126),
                ids(mags(category(R.id.btn_scientific_research)).getItems()));
        assertEquals(List.of(103, 106, 110), ids(mags(category(R.id.btn_scientific_spread)).getItems()));
        assertEquals(List.of(102, 105, 112), ids(mags(category(R.id.btn_isc)).getItems()));
        FragmentMagList old = mags(category(R.id.btn_old_press));
        assertEquals(List.of(108), ids(old.getItems()));
        // The first row view shows the title of magazine 108, the only old-press magazine.
        assertEquals("Old Tehran Gazette", ((ItemViewMagazineList) old.recyclerView.getChildAt(0)).txtTitle.getText().toString());
    }

    @Test
    public void theSecondPageFollowsTheFirst() {
        FragmentMagList research = mags(category(R.id.btn_scientific_research));
        assertEquals(20, research.getItems().size());
        scrollToTheEnd(research);
        // Indices 19 and 20 join the pages: 126 is the last of the 20-item first page and 127 the
        // first of the second.
        assertEquals(List.of(126, 127), ids(research.getItems()).subList(19, 21));
    }

    @Test
    public void aSubjectOpensTheMagazinesOfThatSubject() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btn_subject_list).performClick();
        ActivitySubjectList subjects = StandIn.follow(main, ActivitySubjectList.class);
        BaseListFragment<?> list = loaded(subjects);
        // The third subject row is History with a count of 2, matching the two magazines, 103 and
        // 108, it then lists.
        ItemViewSubject history = (ItemViewSubject) list.recyclerView.getChildAt(2);
        assertEquals("History", history.txtTitle.getText().toString());
        assertEquals("2", history.txtCount.getText().toString());

        history.container.performClick();
        assertEquals(List.of(103, 108), ids(mags(StandIn.follow(subjects, ActivityMagList.class)).getItems()));
    }

    @Test
    public void theListOrGridChoiceIsKeptWhenTheScreenOpensAgain() {
        // the switch shows where the list keeps its own toolbar: a publisher's magazines
        ActivityPublisherDetails publisher = PublishersTest.publisher(0);
        FragmentMagList mags = publisherMags(publisher);
        assertTrue(mags.recyclerView.getChildAt(0) instanceof ItemViewMagazineList);
        mags.btnViewMode.performClick();
        // The switch replaces list rows with ItemViewMagazineGrid rows in place.
        StandIn.idleUntil(() -> mags.recyclerView.getChildAt(0) instanceof ItemViewMagazineGrid);

        // Reopens the same publisher with its original intent; the new activity must read back the
        // stored grid choice.
        ActivityPublisherDetails again = Robolectric.buildActivity(ActivityPublisherDetails.class, publisher.getIntent()).setup().get();
        assertTrue(publisherMags(again).recyclerView.getChildAt(0) instanceof ItemViewMagazineGrid);
        // A category list opened afterwards is also a grid, so the choice is shared between
        // screens rather than kept per screen.
        assertTrue(mags(category(R.id.btn_isc)).recyclerView.getChildAt(0) instanceof ItemViewMagazineGrid);
    }

    private static ActivityMagList category(int button) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(button).performClick();
        // follow returns the ActivityMagList that the button started.
        return StandIn.follow(main, ActivityMagList.class);
    }

    private static FragmentMagList publisherMags(ActivityPublisherDetails activity) {
        FragmentMagList mags = (FragmentMagList) PublishersTest.tabs(activity).get(0);
        // Waits until the fragment has created its RecyclerView and laid out at least one row.
        StandIn.idleUntil(() -> mags.recyclerView != null && mags.recyclerView.getChildCount() > 0);
        return mags;
    }

    /** The list fragment of the screen, once its first page shows. */
    static BaseListFragment<?> loaded(FragmentActivity activity) {
        BaseListFragment<?> list = (BaseListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // currentPage above 0 means a page has arrived, and a child count above 0 means its rows
        // are laid out; both are needed before callers read views.
        StandIn.idleUntil(() -> list.currentPage > 0 && list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** Scrolls the list to its end and waits for the next page that this asks for. */
    static void scrollToTheEnd(BaseListFragment<?> list) {
        int shown = list.getItems().size();
        // A scroll far beyond any content is clamped at the end of the list, and reaching the end
        // is what requests the next page.
        list.recyclerView.scrollBy(0, 100000);
        // Waits until the item count grows past the count before the scroll; with no further page
        // this never becomes true.
        StandIn.idleUntil(() -> list.getItems().size() > shown);
    }

    static FragmentMagList mags(ActivityMagList activity) {
        return (FragmentMagList) loaded(activity);
    }

    static List<Integer> ids(List<MagazineInfo2> magazines) {
        // Keeps the list order, so the assertions also check the order of the magazines.
        return magazines.stream().map(MagazineInfo2::getId).collect(Collectors.toList());
    }
}
