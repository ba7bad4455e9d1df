/*
 * Robolectric tests of how the app starts. They check that the launcher intent resolves to
 * ActivityMain, which shows FragmentDashboard with six visible buttons. They also check that VIEW
 * links are turned into an article or author id that ActivityMain passes on to the matching detail
 * screen, while a link without a numeric id opens nothing.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityAuthorDetails;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.fragment.FragmentDashboard;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void launcherShowsTheDashboardWithItsSixButtons() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("org.valrito.noormags");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first activity resolved for the launcher intent must be ActivityMain, so the
        // manifest's launcher entry is checked rather than assumed.
        assertEquals(ActivityMain.class.getName(), found.get(0).activityInfo.name);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof FragmentDashboard);
        for (int id : new int[]{R.id.btn_scientific_research, R.id.btn_scientific_spread, R.id.btn_isc,
                R.id.btn_old_press, R.id.btn_subject_list, R.id.btn_publishers}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void deepLinksAskNavigatorForTheirId() {
        Accounts.signInLocally("reader");
        // The number after articlepage becomes the article_id extra, here 1234; the trailing title
        // segment plays no part in the id.
        ActivityMain main = open("https://www.articles.example/view/fa/articlepage/1234/title");
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityArticleDetails.class.getName(), article.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails this check instead of passing
        // silently.
        assertEquals(1234, article.getIntExtra("article_id", 0));

        // A creator link carries the author id as its last segment, here 77, passed on as
        // author_id.
        main = open("https://www.articles.example/view/fa/creator/77");
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAuthorDetails.class.getName(), author.getComponent().getClassName());
        assertEquals(77, author.getIntExtra("author_id", 0));
    }

    @Test
    public void anArticleLinkWithoutANumberOpensNothing() {
        ActivityMain main = open("https://www.articles.example/view/fa/articlepage/abc");
        // parseArticleId gives -1 for the non-numeric segment abc; with that id no screen starts
        // and no dialog appears.
        assertEquals(-1, main.parseArticleId("https://www.articles.example/view/fa/articlepage/abc"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Builds ActivityMain through its full lifecycle with a VIEW intent, as a tapped link would
     * start it.
     */
    private static ActivityMain open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }
}
