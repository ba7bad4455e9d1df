/*
 * Overlays a sequence's view on the activity's content frame, at the owner's on-screen position
 * and size, and then runs the sequence's action on it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Plays AnimSequences in the activity's content frame: the sequence's view is laid over its owner
 * and handed to the sequence's action.
 */
public class AnimController {
    private final Activity activity;

    public AnimController(Activity activity) {
        this.activity = activity;
    }

    public void start(AnimSequence sequence) {
        // With no activity, view or action, nothing is added. The owner is not checked and must be
        // non-null.
        if (activity == null || sequence.view == null || sequence.action == null)
            return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] ownerLocation = new int[2];
        int[] contentLocation = new int[2];
        sequence.owner.getLocationInWindow(ownerLocation);
        content.getLocationInWindow(contentLocation);
        // An owner not yet laid out, with width or height 0, makes that dimension wrap the view's
        // content instead.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                sequence.owner.getWidth() > 0 ? sequence.owner.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                sequence.owner.getHeight() > 0 ? sequence.owner.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are window offsets relative to the content frame; an owner at (120, 300) over
        // content at (0, 80) gives left 120 and top 220.
        params.leftMargin = ownerLocation[0] - contentLocation[0];
        params.topMargin = ownerLocation[1] - contentLocation[1];
        // A view that still has a parent must leave it first, because addView throws for a view
        // that already has a parent.
        if (sequence.view.getParent() instanceof ViewGroup)
            ((ViewGroup) sequence.view.getParent()).removeView(sequence.view);
        content.addView(sequence.view, params);
        sequence.action.run(new AnimTarget(sequence.view));
    }
}
