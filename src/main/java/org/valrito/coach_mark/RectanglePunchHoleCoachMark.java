/*
 * Fills the whole anchor with a tinted view that leaves a hole over a target view, with the
 * message and an ok button beside the hole. The base constructor calls createContentView first,
 * which inflates the hole view and stores it in mPunchHoleView. Only after that does this
 * constructor read the target, the gap and the listeners from the builder. On show, updateView
 * sizes the popup to the anchor and recomputes the hole from the target's current screen position.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.valrito.noormags.R;

/**
 * Darkens its anchor except for a rounded-rectangle hole around the target view, and shows the
 * message with an ok button above or below the hole.
 */
public class RectanglePunchHoleCoachMark extends InternallyAnchoredCoachMark {

    /**
     * Assigned during the base constructor through createContentView, not by this class's
     * constructor.
     */
    protected RectanglePunchHoleView mPunchHoleView;
    protected final View mTargetView;
    private final float mGap;

    public RectanglePunchHoleCoachMark(final CoachMarkBuilder builder) {
        super(builder);
        mTargetView = builder.targetView;
        mGap = mContext.getResources().getDimension(R.dimen.punchhole_coach_mark_gap);
        // These calls rely on createContentView having assigned mPunchHoleView while the base
        // constructor ran.
        mPunchHoleView.setOnTargetClickListener(builder.targetClickListener);
        mPunchHoleView.setOnGlobalClickListener(builder.globalClickListener);
        mPunchHoleView.setBackgroundColor(builder.overlayColor);
    }

    @Override
    public View createContentView(final CharSequence message) {
        mPunchHoleView = (RectanglePunchHoleView) LayoutInflater.from(mContext).inflate(
                R.layout.rectangle_punchhole_coach_mark, null);
        // DST_OUT only cuts the hole when the view draws into its own layer.
        mPunchHoleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((TextView) mPunchHoleView.findViewById(R.id.content)).setText(message);
        // The ok button ends the coach mark the same way a timeout does, and it also cancels any
        // pending timed dismissal.
        mPunchHoleView.findViewById(R.id.ok).setOnClickListener(v -> dismiss());
        return mPunchHoleView;
    }

    @Override
    public PopupWindow createNewPopupWindow(final View contentView) {
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        // Outside-touchable and focusable together let a touch outside the popup, or the back key,
        // close it.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    @Override
    public void updateView(final CoachMarkDimens<Integer> popup, final CoachMarkDimens<Integer> anchor) {
        // Sets the popup to the rectangle from getPopupDimens, which for this class is the
        // anchor's own, so the overlay covers the anchor exactly.
        mPopup.update(popup.x, popup.y, popup.width, popup.height);
        final int[] targetLoc = new int[2];
        mTargetView.getLocationOnScreen(targetLoc);
        // Subtracting the anchor's corner from the screen coordinates gives the target's position
        // inside the overlay, the space the hole is drawn in. A target at screen (150,400) in an
        // anchor at (0,100) gives left 150 and top 300.
        final int left = targetLoc[0] - anchor.x;
        final int top = targetLoc[1] - anchor.y;
        setHole(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight(), mGap);
        // The message goes below a target in the upper half of the anchor, else above it.
        mPunchHoleView.setGravity(top + mTargetView.getHeight() / 2 < anchor.height / 2 ? Gravity.BOTTOM : Gravity.TOP);
    }

    /**
     * Cuts the hole around the target's rectangle, widened by gap on every side.
     */
    protected void setHole(int left, int top, int right, int bottom, float gap) {
        // Widens the target rectangle by gap on each side and also passes gap as the last
        // argument. A target (150,300)-(250,340) with gap 8 gives (142,292)-(258,348).
        mPunchHoleView.setRect((int) (left - gap), (int) (top - gap), (int) (right + gap), (int) (bottom + gap), gap);
    }

    public static class CoachMarkBuilder extends InternallyAnchoredCoachMarkBuilder {
        /**
         * The default tint is black with alpha 0xBF; setOverlayColor replaces it.
         */
        public int overlayColor = 0xBF000000;
        /**
         * Has no default. updateView reads this view's position and size, so it must be set before
         * show().
         */
        public View targetView;
        public View.OnClickListener targetClickListener;
        public View.OnClickListener globalClickListener;

        public CoachMarkBuilder(final Context context, final View anchor, final CharSequence message) {
            super(context, anchor, message);
        }

        public CoachMarkBuilder(final Context context, final View anchor, final int resId) {
            super(context, anchor, resId);
        }

        public CoachMarkBuilder(final Context context, final View anchor, final View content) {
            super(context, anchor, content);
        }

        public CoachMarkBuilder setTargetView(final View targetView) {
            this.targetView = targetView;
            return this;
        }

        public CoachMarkBuilder setOnTargetClickListener(final View.OnClickListener targetClickListener) {
            this.targetClickListener = targetClickListener;
            return this;
        }

        public CoachMarkBuilder setOnGlobalClickListener(final View.OnClickListener globalClickListener) {
            this.globalClickListener = globalClickListener;
            return this;
        }

        public CoachMarkBuilder setOverlayColor(final int color) {
            this.overlayColor = color;
            return this;
        }

        @Override
        public CoachMark build() {
            return new RectanglePunchHoleCoachMark(this);
        }
    }
}
