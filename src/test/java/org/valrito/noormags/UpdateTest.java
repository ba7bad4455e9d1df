package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.valrito.applicationupdate.UpdateActivity;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.view.BannerNoorReader;
import org.valrito.noormags.view.delegate.ItemViewArticleSearch;

import unnamed.Article;
import unnamed.UpdateManager;

import org.valrito.noormags.web.service.GsonSettings;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Copy of the served appVersion taken before each test; tearDown puts it back into the
     * server's data.
     */
    private JsonObject served;

    @Before
    public void setUp() {
        // deepCopy keeps later edits to the served object out of this saved copy.
        served = StandIn.server().data.getAsJsonObject("appVersion").deepCopy();
    }

    @After
    public void tearDown() {
        // Restored after every test, failed ones included, since the server and its data outlive
        // each test in the sandbox.
        StandIn.server().data.add("appVersion", served);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aNewerMandatoryVersionOffersIgnoreWhichClosesTheApp() {
        // A mandatory appVersion with code 28 is served before the lazily loaded application is
        // first created, so the start's single check sees it.
        JsonObject newer = served.deepCopy();
        newer.addProperty("VersionCode", 28);
        newer.addProperty("Version", "2.8");
        newer.addProperty("IsMandatory", true);
        StandIn.server().data.add("appVersion", newer);

        // the app starts now, and its start checks the version once
        Application app = RuntimeEnvironment.getApplication();
        // The version check finishes on a background call, so the main looper is driven until the
        // application has started the update screen.
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), open.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, open).setup().get();
        // The message must name the served version, 2.8.
        assertTrue(update.messageView.getText().toString().contains("2.8"));
        // For a mandatory version the later button is hidden and only ignore is offered.
        assertEquals(View.GONE, update.laterButton.getVisibility());
        assertEquals(View.VISIBLE, update.ignoreButton.getVisibility());

        update.ignoreButton.performClick();
        // A click on ignore finishes the update activity.
        assertTrue(update.isFinishing());
    }

    @Test
    public void theSameVersionStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // check returns false and starts no activity when the served version is the app's own.
        assertFalse(UpdateManager.getInstance().check(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRateItemOpensTheStoresPageOfThisApp() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Calls the navigation handler directly with the rate item instead of opening and clicking
        // the drawer.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.mnu_rate));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market URI carrying this app's package id.
        assertEquals(Uri.parse("market://details?id=org.valrito.noormags"), store.getData());
    }

    @Test
    public void aTapOnTheReaderBannerLogsAndOpensItsAddress() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ItemViewArticleSearch row = new ItemViewArticleSearch(main);
        Article article = GsonSettings.getGson().fromJson(StandIn.server().data.getAsJsonArray("articles").get(0), Article.class);
        row.bind(article, 3);
        assertEquals(View.VISIBLE, row.bannerView.getVisibility());

        // The reader banner is the first child of the row's banner container.
        BannerNoorReader banner = (BannerNoorReader) row.bannerView.getChildAt(0);
        banner.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://reader.example/banner"), view.getData());
        // The click must also log a message starting with banner_click, read back through
        // ShadowLog.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("banner_click")));
    }
}
