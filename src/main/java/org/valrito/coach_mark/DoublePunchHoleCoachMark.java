/*
 * Shows a popup overlay that darkens the anchor's area and cuts two circular holes over two target
 * views, with a message and an OK button that dismisses it. The nested builder collects the
 * targets, click listeners, orientation, overlay colour, animation duration and content placement,
 * and the constructor copies them into the mark and its overlay view. Each updateView call resizes
 * the popup, places both targets inside the anchor according to the orientation, sizes and centres
 * the holes, and then picks whether the text sits above or below them.
 */
package org.valrito.coach_mark;

import org.valrito.noormags.R;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DoublePunchHoleCoachMark extends InternallyAnchoredCoachMark {
	/**
	 * Content placement codes passed through setContentLayoutParams; 0 lets updateView choose from
	 * the first hole's height in the anchor.
	 */
	public static final int POSITION_CONTENT_ABOVE = 1;

	public static final int POSITION_CONTENT_AUTOMATICALLY = 0;

	public static final int POSITION_CONTENT_BELOW = 2;

	private DoublePunchHoleView mDoublePunchHoleView;

	private AnimatorSet mHorizontalAnimators;

	private float mRelCircleRadius1;
	private float mRelCircleRadius2;
	private final long mHorizontalTranslationDuration;

	private final int mContentPosition;

	/**
	 * Top-left corners of the two targets in anchor coordinates, refilled on each updateView call
	 * from padding and layout params rather than from the views' real positions.
	 */
	private final int[] mTargetViewLoc1 = new int[2];
	private final int[] mTargetViewLoc2 = new int[2];

	private final int[] mAnchorViewLoc = new int[2];
	private final View mTargetView1;
	private final View mTargetView2;

	private TextView textView;
	private Button ok;
	private NoorCoachMark.Orientation orientation;
	private Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

	/**
	 * Distance between the target view's edge and the circle that will be drawn
	 * around it
	 */
	private final float mGap = mContext.getResources().getDimension(R.dimen.punchhole_coach_mark_gap);

	public DoublePunchHoleCoachMark(final CoachMarkBuilder builder) {
		// Only createContentView assigns mDoublePunchHoleView, so it has to have run inside
		// super(builder) before the listener calls below, or they hit a null view.
		super(builder);
		this.mTargetView1 = builder.targetView1;
		this.mTargetView2 = builder.targetView2;
		// target view
		mDoublePunchHoleView.setOnTargetClickListener1(builder.targetClickListener1);
		mDoublePunchHoleView.setOnGlobalClickListener1(builder.globalClickListener1);
		mDoublePunchHoleView.setOnTargetClickListener2(builder.targetClickListener2);

		// overlay background
		mDoublePunchHoleView.setBackgroundColor(builder.overlayColor);

		// The orientation has to be set on the builder: updateView switches on it, and switching
		// on a null enum throws NullPointerException.
		orientation = builder.getOrientation();

		mHorizontalTranslationDuration = builder.horizontalAnimationDuration;
		mContentPosition = builder.contentPositioning;
	}

	private boolean hasHorizontalTranslation() {
		// True only with a positive duration and a first target wider than its hole, e.g. width
		// 300 against radius 50 (diameter 100); it reads mRelCircleRadius1, so before the first
		// updateView that radius is still 0.
		return (mHorizontalTranslationDuration > 0 && mTargetView1.getLayoutParams().width > mRelCircleRadius1 * 2);
	}

	private boolean isRtlConfig() {
		final Configuration config = mAnchor.getResources().getConfiguration();
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	@Override
	public View createContentView(final CharSequence text) {
		final DoublePunchHoleView punchHoleView = (DoublePunchHoleView) LayoutInflater.from(mContext).inflate(
				R.layout.double_punchhole_coach_mark, null);
		mDoublePunchHoleView = punchHoleView;

		final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/dast_nevis.ttf");
		ok = (Button) punchHoleView.findViewById(R.id.ok);

		ok.setTypeface(typeface);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		textView = (TextView) punchHoleView.findViewById(R.id.content);
		textView.setText(text);
		textView.setTypeface(typeface);

		return punchHoleView;
	}

	@Override
	public PopupWindow createNewPopupWindow(final View contentView) {
		final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		return window;
	}

	@Override
	public CoachMarkDimens<Integer> getPopupDimens(final CoachMarkDimens<Integer> dimens) {
		// Returns the dimensions unchanged, so the popup gets exactly the box computed for it.
		return dimens;
	}

	public void setOkTitle(String title) {
		// ok is set only in createContentView, so calling this before the content view exists
		// throws NullPointerException.
		ok.setText(title);
	}

	@Override
	public void updateView(final CoachMarkDimens<Integer> popup, final CoachMarkDimens<Integer> target) {
		mPopup.update(popup.x, popup.y, popup.width, popup.height);
		// Positions come from layout-param width and height, not measured sizes, so the targets
		// need fixed pixel sizes; MATCH_PARENT or WRAP_CONTENT would give negative values.
		switch (orientation) {
		case HORIZONTAL:
			// Horizontal: target 1 sits at its left padding and target 2 against the right edge
			// less its right padding, both centred vertically; with a 1080x200 anchor, 100x80
			// targets and padding 16, the corners are (16, 60) and (964, 60).
			this.mTargetViewLoc1[0] = this.mTargetView1.getPaddingLeft();
			this.mTargetViewLoc1[1] = this.mAnchor.getHeight() / 2 - mTargetView1.getLayoutParams().height / 2;
			this.mTargetViewLoc2[0] = this.mAnchor.getWidth() - mTargetView2.getLayoutParams().width
					- mTargetView2.getPaddingRight();
			this.mTargetViewLoc2[1] = this.mAnchor.getHeight() / 2 - mTargetView2.getLayoutParams().height / 2;
			// Pads the message to clear both targets plus 10 pixels, e.g. 16 + 100 + 10 = 126 on
			// each side in the example above.
			this.textView.setPadding(
					this.mTargetView1.getPaddingLeft() + this.mTargetView1.getLayoutParams().width + 10, 0,
					this.mTargetView2.getPaddingRight() + this.mTargetView2.getLayoutParams().width + 10, 0);
			break;

		case VERTICAL:
			// Vertical: both targets are centred horizontally, target 1 at its top padding and
			// target 2 at the bottom edge less its bottom padding; the message padding is left as
			// it was.
			mTargetViewLoc1[0] = mAnchor.getWidth() / 2 - mTargetView1.getLayoutParams().width / 2;
			mTargetViewLoc1[1] = mTargetView1.getPaddingTop();
			mTargetViewLoc2[0] = mAnchor.getWidth() / 2 - mTargetView2.getLayoutParams().width / 2;
			mTargetViewLoc2[1] = mAnchor.getHeight() - this.mTargetView2.getLayoutParams().height
					- mTargetView2.getPaddingBottom();
			break;
		}

		mAnchor.getLocationOnScreen(mAnchorViewLoc);

		// Radius is half of the target height plus the gap, e.g. (80 + 20) / 2 = 50; it must be
		// set before hasHorizontalTranslation, which compares against it.
		mRelCircleRadius1 = (mTargetView1.getLayoutParams().height + mGap) / 2;
		mRelCircleRadius2 = (mTargetView2.getLayoutParams().height + mGap) / 2;

		// Each circle centre is offset from its own target's left edge.
		final int offset1, offset2;
		// With translation the hole hugs one end of the wide target, e.g. width 300 and radius 50
		// give offset 50 left-to-right or 250 right-to-left; otherwise it is centred at half the
		// width.
		if (hasHorizontalTranslation()) {
			if (isRtlConfig()) {
				// In RTL the circle touches the right edge of the target instead of the left.
				offset1 = mTargetView1.getLayoutParams().width - (int) mRelCircleRadius1;
				offset2 = mTargetView2.getLayoutParams().width - (int) mRelCircleRadius2;
			} else {
				offset1 = (int) mRelCircleRadius1;
				offset2 = (int) mRelCircleRadius2;
			}
		} else {
			offset1 = mTargetView1.getLayoutParams().width / 2;
			offset2 = mTargetView2.getLayoutParams().width / 2;
		}

		// The target positions are already relative to the anchor, which the popup covers.
		final int cX1 = mTargetViewLoc1[0] + offset1;
		// Vertical centre is the corner plus half the height, so the example above gives centres
		// (66, 100) and (1014, 100) with offset 50.
		final int cY1 = mTargetViewLoc1[1] + mTargetView1.getLayoutParams().height / 2;

		final int cX2 = mTargetViewLoc2[0] + offset2;
		final int cY2 = mTargetViewLoc2[1] + mTargetView2.getLayoutParams().height / 2;

		final boolean inTrans1 = mDoublePunchHoleView.setCircle1(cX1, cY1, mRelCircleRadius1);
		final boolean inTrans2 = mDoublePunchHoleView.setCircle2(cX2, cY2, mRelCircleRadius2);

		// Stops before animation and content placement when both setCircle calls return false.
		if (!inTrans1 && !inTrans2) return;

		if (hasHorizontalTranslation()) {
			animateHorizontalTranslation();
		}

		int position;
		switch (mContentPosition) {
		case POSITION_CONTENT_ABOVE:
		case POSITION_CONTENT_BELOW:
			position = mContentPosition;
			break;
		case POSITION_CONTENT_AUTOMATICALLY:
			// Auto placement puts the text below when the first hole's centre is in the upper half
			// of the anchor; with height 200 and cY1 100 the test 100 < 100 fails, so it goes
			// above.
			position = cY1 < this.mAnchor.getHeight() / 2 ? POSITION_CONTENT_BELOW : POSITION_CONTENT_ABOVE;
			break;
		default:
			position = mContentPosition;
		}

		if (position == POSITION_CONTENT_BELOW) {
			mDoublePunchHoleView.setGravity(Gravity.TOP);
		} else {
			mDoublePunchHoleView.setGravity(Gravity.BOTTOM);
		}

		final float hOffset = mContext.getResources().getDimension(R.dimen.punchhole_coach_mark_horizontal_padding);
		final float vOffset = mContext.getResources().getDimension(R.dimen.punchhole_coach_mark_vertical_padding);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateHorizontalTranslation() {
	}

	@Retention(RetentionPolicy.SOURCE)
	public static @interface PunchMarkContentPosition {
	}

	/**
	 * Builder for Coach Marks
	 */
	public static class CoachMarkBuilder extends InternallyAnchoredCoachMark.InternallyAnchoredCoachMarkBuilder {
		/**
		 * The color of the overlay background that will be drawn around the
		 * target view
		 */
		public int overlayColor = 0xBF000000;
		/**
		 * Zero unless set through setHorizontalTranslationDuration; updateView only translates
		 * when it is positive.
		 */
		public long horizontalAnimationDuration;

		/**
		 * The constructor forwards these three listeners to the overlay view as given, null
		 * included.
		 */
		public View.OnClickListener globalClickListener1;

		public View.OnClickListener targetClickListener1;
		public View.OnClickListener targetClickListener2;
		public NoorCoachMark.Orientation orientation;
		public View targetView1;
		public View targetView2;

		private int contentPositioning = POSITION_CONTENT_AUTOMATICALLY;

		private int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;

		private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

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
			// The constructor copies the builder fields this class reads, so setter calls after
			// build do not change the mark already built.
			return new DoublePunchHoleCoachMark(this);
		}

		public NoorCoachMark.Orientation getOrientation() {
			return orientation;
		}

		public CoachMarkBuilder setContentLayoutParams(final int width, final int height,
				@PunchMarkContentPosition final int contentPositioning) {
			this.contentWidth = width;
			this.contentHeight = height;
			this.contentPositioning = contentPositioning;
			return this;
		}

		/**
		 * Sets the duration of the horizontal translation animation.
		 * <p>
		 * By default, this is set to 0 and therefore no translation animation
		 * is set. Below API 11 the value is ignored.
		 * </p>
		 * 
		 * @param duration
		 *            Animation duration
		 * 
		 * @return The builder, allowing further configuration
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public CoachMarkBuilder setHorizontalTranslationDuration(final long duration) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				return this;
			}
			this.horizontalAnimationDuration = duration;
			return this;
		}

		public CoachMarkBuilder setOnGlobalClickListener1(final View.OnClickListener globalClickListener1) {
			this.globalClickListener1 = globalClickListener1;
			return this;
		}

		public CoachMarkBuilder setOnTargetClickListener1(final View.OnClickListener targetClickListener1) {
			this.targetClickListener1 = targetClickListener1;
			return this;
		}

		public CoachMarkBuilder setOnTargetClickListener2(final View.OnClickListener targetClickListener2) {
			this.targetClickListener2 = targetClickListener2;
			return this;
		}

		public CoachMarkBuilder setOrientation(NoorCoachMark.Orientation orientation) {
			this.orientation = orientation;
			return this;
		}

		/**
		 * Set the color of the background
		 * 
		 * @param color
		 *            An integer with an ARGB color
		 * 
		 * @return The builder, allowing further configuration
		 */
		public CoachMarkBuilder setOverlayColor(final int color) {
			overlayColor = color;
			return this;
		}

		public CoachMarkBuilder setTargetView1(final View targetView1) {
			this.targetView1 = targetView1;
			return this;
		}

		public CoachMarkBuilder setTargetView2(final View targetView2) {
			this.targetView2 = targetView2;
			return this;
		}
	}
}
