/*
 * Replaces the rounded-rectangle hole with a circle that encloses the whole target; everything
 * else is inherited, and the builder builds this class.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.view.View;

/**
 * A RectanglePunchHoleCoachMark whose hole is a circle around the target view.
 */
public class PunchHoleCoachMark extends RectanglePunchHoleCoachMark {

    public PunchHoleCoachMark(final CoachMarkBuilder builder) {
        super(builder);
    }

    @Override
    protected void setHole(int left, int top, int right, int bottom, float gap) {
        final int cx = (left + right) / 2;
        final int cy = (top + bottom) / 2;
        // The circle's diameter is the target's longer side plus twice the gap. A target from
        // (100,200) to (300,260) with gap 8 gives centre (200,230) and radius 200/2+8 = 108, so
        // the square passed on runs from (92,122) to (308,338) with radius 108.
        final float radius = Math.max(right - left, bottom - top) / 2f + gap;
        mPunchHoleView.setRect((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius), radius);
    }

    public static class CoachMarkBuilder extends RectanglePunchHoleCoachMark.CoachMarkBuilder {

        public CoachMarkBuilder(final Context context, final View anchor, final CharSequence message) {
            super(context, anchor, message);
        }

        public CoachMarkBuilder(final Context context, final View anchor, final int resId) {
            super(context, anchor, resId);
        }

        public CoachMarkBuilder(final Context context, final View anchor, final View content) {
            super(context, anchor, content);
        }

        @Override
        public CoachMark build() {
            return new PunchHoleCoachMark(this);
        }
    }
}
