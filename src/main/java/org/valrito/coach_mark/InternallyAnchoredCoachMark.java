/*
 * Places the popup exactly over its anchor and leaves content and popup creation to subclasses;
 * the builder only forwards its constructors.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.view.View;

/**
 * A coach mark whose popup covers its anchor view.
 */
public abstract class InternallyAnchoredCoachMark extends CoachMark {

    public InternallyAnchoredCoachMark(final InternallyAnchoredCoachMarkBuilder builder) {
        super(builder);
    }

    @Override
    public CoachMarkDimens<Integer> getPopupDimens(final CoachMarkDimens<Integer> anchorDimens) {
        // Returns the anchor's own rectangle object, so the popup gets the anchor's screen corner
        // and size. A change made to either argument shows in both.
        return anchorDimens;
    }

    public abstract static class InternallyAnchoredCoachMarkBuilder extends CoachMarkBuilder {

        public InternallyAnchoredCoachMarkBuilder(final Context context, final View anchor, final CharSequence message) {
            super(context, anchor, message);
        }

        public InternallyAnchoredCoachMarkBuilder(final Context context, final View anchor, final int resId) {
            super(context, anchor, resId);
        }

        public InternallyAnchoredCoachMarkBuilder(final Context context, final View anchor, final View content) {
            super(context, anchor, content);
        }
    }
}
