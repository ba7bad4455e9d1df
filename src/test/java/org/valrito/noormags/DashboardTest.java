/*
 * Robolectric tests of the newest-magazines strip on ActivityMain's dashboard, found by
 * R.id.daily_mags. One test checks that it lists the served magazines newest first, with twenty
 * entries. The other checks that a failed load shows a retry button that fills the list once the
 * server is back.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.delegate.ItemViewDailyMagazines;

import unnamed.MagazineInfo2;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Before
    public void setUp() throws Exception {
        StandIn.server().start();
    }

    @Test
    public void dashboardListsTheNewestMagazinesNewestFirst() {
        ItemViewDailyMagazines daily = dashboard();
        // The adapter is set only after the load, so the magazines field is read after this wait.
        StandIn.idleUntil(() -> daily.recyclerView.getAdapter() != null);
        List<String> titles = daily.magazines.stream().map(MagazineInfo2::getTitle).collect(Collectors.toList());
        assertEquals(List.of("Journal of Applied Linguistics", "Congress on Quranic Sciences", "Health and Family"),
                titles.subList(0, 3));
        assertEquals(20, daily.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownTheRetryButtonShowsAndARetryFillsTheList() throws Exception {
        StandIn.server().stop();
        ItemViewDailyMagazines daily = dashboard();
        StandIn.idleUntil(() -> daily.btnRetry.getVisibility() == View.VISIBLE);
        // A failed load leaves the adapter unset rather than setting an empty one.
        assertEquals(null, daily.recyclerView.getAdapter());

        StandIn.server().start();
        daily.btnRetry.performClick();
        StandIn.idleUntil(() -> daily.recyclerView.getAdapter() != null);
        // A good load hides the retry button again and fills all twenty entries.
        assertEquals(View.GONE, daily.btnRetry.getVisibility());
        assertEquals(20, daily.recyclerView.getAdapter().getItemCount());
    }

    private static ItemViewDailyMagazines dashboard() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        return main.findViewById(R.id.daily_mags);
    }
}
