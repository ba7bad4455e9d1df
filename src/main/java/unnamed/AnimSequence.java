/*
 * Immutable triple: the owner whose position and size are copied, the view laid over it, and the
 * action run on that view.
 */
package unnamed;

import android.view.View;

/** An animation of a view copy placed over its owner; built by SequenceBuilder. */
public class AnimSequence {
    public final View owner;
    public final View view;
    public final AnimAction action;

    public AnimSequence(View owner, View view, AnimAction action) {
        this.owner = owner;
        this.view = view;
        this.action = action;
    }
}
