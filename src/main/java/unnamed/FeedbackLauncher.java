/*
 * Starts the ActivityFeedback screen from the given activity using an explicit Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import org.valrito.noormags.controller.ActivityFeedback;

public class FeedbackLauncher
{
    public static void launchFeedback(final Activity activity) {
        activity.startActivity(new Intent(activity, ActivityFeedback.class));
    }
}
