/*
 * Shows a popup over an anchor view at a screen position that subclasses compute. The constructor
 * asks the subclass for the content view, unless the builder already holds one, and then for the
 * popup window around it. show() reads the anchor's screen rectangle and lets getPopupDimens turn
 * it into the popup's rectangle. It then shows the popup there, hands both rectangles to
 * updateView, and may schedule dismiss() on the anchor's message queue.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A hint shown in a popup window over an anchor view. Subclasses build the content and the popup,
 * and place them relative to the anchor.
 */
public abstract class CoachMark {

    protected final Context mContext;
    protected final View mAnchor;
    protected final PopupWindow mPopup;
    private final View mContentView;
    private final long mTimeout;
    /**
     * Kept as one instance so that removeCallbacks in dismiss() matches the runnable that show()
     * posted; a fresh method reference would not match.
     */
    private final Runnable mDismissRunnable = this::dismiss;

    public CoachMark(final CoachMarkBuilder builder) {
        mContext = builder.context;
        mAnchor = builder.anchor;
        mTimeout = builder.timeout;
        // Runs before the subclass constructor has started, so an override sees only the fields
        // assigned above it, not fields of its own class.
        mContentView = builder.content != null ? builder.content : createContentView(builder.message);
        mPopup = createNewPopupWindow(mContentView);
    }

    public abstract View createContentView(CharSequence message);

    public abstract PopupWindow createNewPopupWindow(View contentView);

    /**
     * @param anchorDimens where the anchor lies on screen
     * @return where the popup goes on screen
     */
    public abstract CoachMarkDimens<Integer> getPopupDimens(CoachMarkDimens<Integer> anchorDimens);

    public abstract void updateView(CoachMarkDimens<Integer> popupDimens, CoachMarkDimens<Integer> anchorDimens);

    public View getContentView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void show() {
        // An anchor that is not attached to a window has no token for the popup to attach to, so
        // show() does nothing in that case.
        if (mAnchor.getWindowToken() == null)
            return;
        final CoachMarkDimens<Integer> anchorDimens = getAnchorDimens();
        final CoachMarkDimens<Integer> popupDimens = getPopupDimens(anchorDimens);
        mPopup.showAtLocation(mAnchor, Gravity.NO_GRAVITY, popupDimens.x, popupDimens.y);
        updateView(popupDimens, anchorDimens);
        // A timeout of zero or below, which is the builder's default, leaves the popup up until
        // dismiss() is called.
        if (mTimeout > 0)
            mAnchor.postDelayed(mDismissRunnable, mTimeout);
    }

    public void dismiss() {
        // Cancels any pending timed dismissal first. Dismissing a popup that is already closed is
        // skipped, so this method can run more than once.
        mAnchor.removeCallbacks(mDismissRunnable);
        if (mPopup.isShowing())
            mPopup.dismiss();
    }

    private CoachMarkDimens<Integer> getAnchorDimens() {
        final int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);
        return new CoachMarkDimens<>(location[0], location[1], mAnchor.getWidth(), mAnchor.getHeight());
    }

    /**
     * Builder for coach marks: the anchor, the message (text, string resource or a content view)
     * and an optional timeout.
     */
    public abstract static class CoachMarkBuilder {
        protected final Context context;
        protected final View anchor;
        protected CharSequence message;
        protected View content;
        protected long timeout;

        public CoachMarkBuilder(final Context context, final View anchor, final CharSequence message) {
            this.context = context;
            this.anchor = anchor;
            this.message = message;
        }

        public CoachMarkBuilder(final Context context, final View anchor, final int resId) {
            this(context, anchor, context.getText(resId));
        }

        /**
         * Leaves message null and uses this view as given, so createContentView is never called
         * for this builder.
         */
        public CoachMarkBuilder(final Context context, final View anchor, final View content) {
            this.context = context;
            this.anchor = anchor;
            this.content = content;
        }

        /**
         * @param timeout milliseconds after which the mark dismisses itself; 0 keeps it shown
         */
        public CoachMarkBuilder setTimeout(final long timeout) {
            this.timeout = timeout;
            return this;
        }

        public abstract CoachMark build();
    }
}
