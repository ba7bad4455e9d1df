/*
 * Feeds hand-built RemoteMessages straight into MyFirebaseMessagingService.onMessageReceived and
 * inspects what the shadow NotificationManager collected. Each data map carries an id, a title and
 * either a "version" JSON object or a "versions" array, and the tests pin down which ones post a
 * notification: version 27 with mode 0, or a list holding 27. The tap action comes from the
 * notification's PendingIntent: ActivityMain by default, or ACTION_VIEW when a "Url" key is given.
 * Delivery is confirmed through StandIn's server state.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrito.noormags.app.MyFirebaseMessagingService;
import org.valrito.noormags.controller.ActivityMain;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Created fresh in setUp through Robolectric.setupService, so the service's onCreate has run
     * before any message arrives.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        StandIn.server();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void aMessageForThisVersionPostsItsNotificationAndMarksItDelivered() {
        // Message 41 carries content and an image address besides the title, and its version
        // object with number 27 and mode 0 is accepted.
        service.onMessageReceived(message(Map.of("id", "41", "title", "New issue", "content", "History Studies No. 5",
                "imageUrl", "https://cdn.media.example/push/41.png", "version", "{\"versionNumber\":27,\"mode\":0}")));

        // get(0) works because Robolectric resets notifications between tests and this test posts
        // only one.
        Notification notification = notifications().get(0);
        assertEquals("New issue", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("History Studies No. 5", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The picture must already be in the extras when the notification is read right after
        // onMessageReceived returns, so the image is loaded before posting.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), tap.getComponent().getClassName());
        // Recording delivery happens asynchronously, so the test polls until the server's
        // "delivered" set holds id 41.
        StandIn.idleUntil(() -> StandIn.server().state("").set("delivered").contains(41));
    }

    @Test
    public void aMessageForOtherVersionsPostsNothing() {
        // Three rejections: version 26 with mode 0, version 26 with mode 1, and a "versions" list
        // [26,28] lacking 27; none of them may post anything.
        service.onMessageReceived(message(Map.of("id", "42", "title", "Old", "version", "{\"versionNumber\":26,\"mode\":0}")));
        service.onMessageReceived(message(Map.of("id", "43", "title", "Newer", "version", "{\"versionNumber\":26,\"mode\":1}")));
        service.onMessageReceived(message(Map.of("id", "44", "title", "Listed", "versions", "[26,28]")));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aMessageWithAWebAddressOpensItOnTap() {
        // A "Url" key turns the tap action into ACTION_VIEW on that address instead of opening
        // ActivityMain; "versions" [27] lets the message through.
        service.onMessageReceived(message(Map.of("id", "45", "title", "Read more", "Url", "https://www.articles.example/news/45",
                "versions", "[27]")));
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://www.articles.example/news/45"), tap.getData());

        // a link given without its scheme opens as an http address
        service.onMessageReceived(message(Map.of("id", "46", "title", "Read on", "Url", "www.articles.example/news/46",
                "versions", "[27]")));
        assertTrue(notifications().stream().anyMatch(posted ->
                Uri.parse("http://www.articles.example/news/46").equals(shadowOf(posted.contentIntent).getSavedIntent().getData())));
    }

    /**
     * setData builds a data-only message; the builder needs a destination string, which the
     * service does not read here.
     */
    private static RemoteMessage message(Map<String, String> data) {
        return new RemoteMessage.Builder("noormags@fcm.example").setData(data).build();
    }

    /**
     * Reads every notification posted through the application's NotificationManager, in posting
     * order, from its Robolectric shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
