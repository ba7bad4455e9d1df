/*
 * Robolectric tests of screens opened from ActivityMain's drawer: the feedback form and the about
 * page. fromTheDrawer selects a drawer item and returns the intent it started, which the test
 * builds into the target activity. Sent feedback is read back from what StandIn.server() recorded
 * for the signed-in "reader".
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valrito.noormags.controller.ActivityAbout;
import org.valrito.noormags.controller.ActivityFeedback;
import org.valrito.noormags.controller.ActivityMain;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void setUp() {
        StandIn.server();
        Accounts.signInLocally("reader");
    }

    @Test
    public void feedbackWithACategoryAndTextReachesTheStandIn() {
        ActivityFeedback feedback = openFeedback();
        // Spinner position 1 holds the category with id 2; the wait lets the selection listener
        // set selectedType.
        feedback.typeSpinner.setSelection(1);
        StandIn.idleUntil(() -> feedback.selectedType != null && feedback.selectedType.getId() == 2);
        feedback.feedbackEdit.setText("The reader crashes on page 3.");
        feedback.sendButton.performClick();

        // A successful send finishes the screen and shows the sent toast.
        StandIn.idleUntil(feedback::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_sent_successfull), ShadowToast.getTextOfLatestToast());
        List<JsonObject> received = StandIn.server().state("reader").received;
        // Only the newest record is checked, so earlier feedback in the same state does not
        // matter.
        JsonObject last = received.get(received.size() - 1);
        assertEquals(2, last.get("categoryId").getAsInt());
        assertEquals("The reader crashes on page 3.", last.get("text").getAsString());
    }

    @Test
    public void blankTextSendsNothingAndSaysWhy() {
        ActivityFeedback feedback = openFeedback();
        int before = StandIn.server().state("reader").received.size();
        // Text made only of spaces counts as blank: the form toasts the reason and sends nothing.
        feedback.feedbackEdit.setText("   ");
        feedback.sendButton.performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_fill_feedback_fields), ShadowToast.getTextOfLatestToast());
        // The always-true condition only idles queued work, so a send posted by the click would
        // show in the count checked below.
        StandIn.idleUntil(() -> true);
        assertFalse(feedback.isFinishing());
        assertEquals(before, StandIn.server().state("reader").received.size());
    }

    @Test
    public void theAboutPageLoadsTheAddressThatPageNoormagsGives() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, fromTheDrawer(R.id.mnu_about)).setup().get();
        StandIn.idleUntil(() -> shadowOf(about.webView).getLastLoadedUrl() != null);
        // The loaded address must be the server's own /pages/about.
        assertEquals(StandIn.server().url() + "/pages/about", shadowOf(about.webView).getLastLoadedUrl());
    }

    private static ActivityFeedback openFeedback() {
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class, fromTheDrawer(R.id.mnu_feedback)).setup().visible().get();
        // The categories load asynchronously; the form must offer exactly three and have set
        // selectedType.
        StandIn.idleUntil(() -> feedback.typeSpinner.getAdapter() != null && feedback.selectedType != null);
        assertEquals(3, feedback.typeSpinner.getAdapter().getCount());
        return feedback;
    }

    private static Intent fromTheDrawer(int item) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // onNavigationItemSelected must report the item as handled before the started intent is
        // read.
        assertTrue(main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item)));
        return shadowOf(main).getNextStartedActivity();
    }
}
