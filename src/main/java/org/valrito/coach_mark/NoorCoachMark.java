/*
 * Queues coach-mark steps and shows them one at a time over the activity. Each registered step
 * occupies the same index in listViews, listClicks and coachMarkItemList, so every add method
 * appends to all three. A step holds either one real target view or a pair of placeholder views
 * sized and padded from the arguments. show() walks the steps in order from counter, skipping
 * steps already visited or off screen. show(int...) and show(List) walk a chosen index list
 * instead. Each displayed step builds a round, rectangular or double punch-hole CoachMark, marks
 * its item visited, and posts the actual display to the window's root view.
 */
package org.valrito.coach_mark;

import org.valrito.noormags.R;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class NoorCoachMark {

	/**
	 * Position in the sequential walk used by show(); it only ever increases here.
	 */
	private int counter;
	private Activity activity;
	private View viewRoot;
	/**
	 * Each entry is ((first target, second target or null), text); second is non-null only for
	 * steps added by the orientation-based add.
	 */
	private List<Pair<Pair<View, View>, CharSequence>> listViews;
	/**
	 * Each entry is ((listener for target 1, listener for target 2), global listener), aligned by
	 * index with listViews.
	 */
	private List<Pair<Pair<View.OnClickListener, View.OnClickListener>, View.OnClickListener>> listClicks;
	private List<CoachMarkItem> coachMarkItemList;
	private Handler handler;
	/**
	 * Holds the orientation of the most recent pair step, and every double mark built later uses
	 * it.
	 */
	private Orientation orientation;
	private Type type;
	/**
	 * Index list stored by show(int...) and read step by step by the private show(int).
	 */
	private int[] indexes;

	public NoorCoachMark(Activity activity, View viewRoot, Type type) {
		listViews = new ArrayList<Pair<Pair<View, View>, CharSequence>>();
		listClicks = new ArrayList<Pair<Pair<View.OnClickListener, View.OnClickListener>, View.OnClickListener>>();
		coachMarkItemList = new ArrayList<CoachMarkItem>();

		counter = 0;
		this.activity = activity;
		this.viewRoot = viewRoot;
		this.type = type;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns -1 for an item that was never added, and the private show(int) skips that index.
	 */
	private int get(CoachMarkItem item) {
		return coachMarkItemList.indexOf(item);
	}

	/**
	 * Only single-target steps reach the screen check. Their ancestors are checked first, then the
	 * view's on-screen box must fit wholly in the display.
	 */
	private boolean isVisible(View child, View child2) {

		if (child == null)
			return false;

		// Double targets are detached placeholder views, treated as visible
		if (child != null && child2 != null)
			return true;

		boolean b1 = isVisible((ViewGroup) child.getParent(), child) ;
		boolean b2 = true;
		 if(child2!=null)
			b2 = isVisible((ViewGroup) child2.getParent(), child2);

		if (b1 && b2) {

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// With a 1080-pixel-wide display, a view at x=1000 that is 120 wide ends at 1120 and
			// fails the check.
			Rect rectScreen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
			int[] location = new int[2];
			child.getLocationOnScreen(location);

			int[] location2 = new int[2];
			if(child2!=null)
				child2.getLocationOnScreen(location2);


			Rect rectChild = new Rect(location[0], location[1],
					location[0] + child.getWidth(), location[1]
					+ child.getHeight());

			Rect rectChild2 = null;
			if(child2!=null)
				rectChild2 = new Rect(location2[0], location2[1],
						location2[0] + child2.getWidth(), location2[1]
						+ child2.getHeight());


			if (child2 != null && rectScreen.contains(rectChild)
					&& rectScreen.contains(rectChild2))
				return true;
			else if (rectScreen.contains(rectChild))
				return true;

		}


		return false;
	}

	public void add(View view, CoachMarkItem coachMarkItem) {
		add(view, coachMarkItem, null, null);
	}

	private CoachMark showCoachMark(View view, CoachMarkItem coachMarkItem,
			View.OnClickListener onTargetClickListener,
			View.OnClickListener onGlobalClickListener) {
		// A 100x80 target gives 1.25 and a round hole, while 300x80 gives 3.75 and a rectangle. A
		// zero height gives Infinity or NaN, which fails both comparisons and falls to the
		// rectangle.
		float ratio = (float) view.getWidth() / (float) view.getHeight();

		final CoachMark coachMark;
		if (ratio > 0.5f && ratio < 1.5F )
			coachMark = new PunchHoleCoachMark.CoachMarkBuilder(activity,
					this.viewRoot, coachMarkItem.getText()).setTargetView(view)
					.setOnTargetClickListener(onTargetClickListener)
					.setOnGlobalClickListener(onGlobalClickListener)
					.setTimeout(0).build();
		else
			coachMark = new RectanglePunchHoleCoachMark.CoachMarkBuilder(
					activity, this.viewRoot, coachMarkItem.getText())
					.setTargetView(view)
					.setOnTargetClickListener(onTargetClickListener)
					.setOnGlobalClickListener(onGlobalClickListener)
					.setTimeout(0).build();

		// Marking the item visited before display makes later walks skip it.
		coachMarkItem.setVisited(true);

		// Posting to the root view defers show() to a later turn of that view's message queue
		// rather than running it inside this call.
		this.activity.getWindow().getDecorView().getRootView()
				.post(new Runnable() {
					@Override
					public void run() {
						coachMark.show();
					}
				});

		return coachMark;
	}

	/**
	 * A step that is already visited or not visible advances counter and recurses, so one call
	 * shows the next eligible step or returns null once counter reaches the list size.
	 */
	public CoachMarkItem show() {
		CoachMarkItem c = null;
		Log.e("coach mark", "" + listViews.size());
		Log.e("coach mark", "counter" + counter);

		if (this.counter < listViews.size())
			c = this.coachMarkItemList.get(this.counter);
		else
			return null;



		if (!c.isVisited()
				&& isVisible(this.listViews.get(this.counter).first.first, this.listViews.get(this.counter).first.second)) {
			Pair<Pair<View, View>, CharSequence> pairViews = listViews
					.get(this.counter);
			Pair<Pair<View.OnClickListener, View.OnClickListener>, View.OnClickListener> pairClicks = listClicks
					.get(this.counter);

			final CoachMark coachMark;

			if (pairViews.first.second == null)
				coachMark = showCoachMark(pairViews.first.first, c, pairClicks.first.first, pairClicks.second);
			else
				coachMark = showCoachMark(pairViews.first.first, pairViews.first.second, c, pairClicks.first.first, pairClicks.first.second, pairClicks.second);

			// In SHOW_ONE mode only the button label changes, and the button's click handling is
			// left to the CoachMark.
			if(this.type == Type.SHOW_ONE) {
				Button ok = (Button) coachMark.getContentView().findViewById(R.id.ok);
				ok.setText(activity.getString(R.string.ok));
			}else if(this.type == Type.SHOW_ALL){

				Button ok = (Button) coachMark.getContentView().findViewById(R.id.ok);
				// The label is only replaced when a later step exists, so the last step keeps
				// whatever text the layout gives the button.
				if(counter < listViews.size() - 1)
					ok.setText(activity.getString(counter < listViews.size() - 1 ? R.string.next : R.string.ok));

				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						coachMark.dismiss();
						// Advancing before the recursive show() moves the walk past this step.
						counter++;
						NoorCoachMark.this.show();
					}
				});

			}

			return c;
		}else {
			counter++;
			return show();
		}


	}


	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one.
	 */
	public void showWithDelay(long delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				NoorCoachMark.this.show();
			}
		}, delay);
	}

		public void add(View view, CoachMarkItem coachMarkItem,
					View.OnClickListener onTargetClickListener,
					View.OnClickListener onGlobalClickListener) {
		// A null view adds nothing to any list, which keeps the three lists the same length.
		if (view != null) {
			listViews.add(Pair.create(Pair.create(view, (View)null),
					coachMarkItem.getText()));
			listClicks.add(Pair.create(
					Pair.create(onTargetClickListener, (View.OnClickListener)null),
					onGlobalClickListener));
			coachMarkItemList.add(coachMarkItem);
		}
	}

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	/**
	 * Items not registered map to -1 and are skipped in the walk.
	 */
	public CoachMarkItem show(List<CoachMarkItem> itemList) {

		int[] positions = new int[itemList.size()];
		for (int i = 0; i < itemList.size(); i++)
			positions[i] = get(itemList.get(i));

		return show(positions);
	}

	public CoachMarkItem show(int... indexes) {

		this.indexes = indexes;

		return show(0);
	}

	/**
	 * Out-of-range indexes are skipped. A visited or invisible step instead ends the whole walk
	 * with null, unlike show(), which moves past it.
	 */
	private CoachMarkItem show(int index) {
		CoachMarkItem c = null;

		if (index >= this.indexes.length)
			return null;

		if (this.indexes[index] <= -1
				|| this.indexes[index] >= coachMarkItemList.size())
			return show(index + 1);

		c = coachMarkItemList.get(this.indexes[index]);

		if (c.isVisited() || !isVisible(this.listViews.get(this.indexes[index]).first.first,
				this.listViews.get(this.indexes[index]).first.second))
			return null;

		Pair<Pair<View, View>, CharSequence> pairViews = listViews.get(this.indexes[index]);
		Pair<Pair<View.OnClickListener, View.OnClickListener>,
				View.OnClickListener>
				pairClicks = listClicks.get(this.indexes[index]);

		final CoachMark coachMark;

		if (pairViews.first.second == null)
			coachMark = showCoachMark(pairViews.first.first, c, pairClicks.first.first, pairClicks.second);
		else
			coachMark = showCoachMark(pairViews.first.first, pairViews.first.second, c, pairClicks.first.first, pairClicks.first.second, pairClicks.second);

		Button ok = (Button) coachMark.getContentView().findViewById(R.id.ok);

		// The last listed step gets a fixed label and a button that only dismisses. Earlier steps
		// get a different fixed label and a button that dismisses and shows the next index.
		if (index == indexes.length - 1) {
			ok.setText("\u062e\u0628");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					coachMark.dismiss();
				}
			});
		} else {
			ok.setText("\u0628\u0639\u062f\u06cc");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					coachMark.dismiss();
					NoorCoachMark.this.show(index + 1);
				}
			});
		}

		return c;
	}

	public void add(Orientation orientation, int startSize, int startPaddingPx,
			int endSize, int endPaddingPx, CoachMarkItem coachMarkItem) {
		add(orientation, startSize, startPaddingPx, endSize, endPaddingPx,
				coachMarkItem, null, null, null);
	}

	/**
	 * The two views are only created and given sizes and padding here, not added to any parent.
	 * HORIZONTAL puts startPaddingPx on start's left and endPaddingPx on end's right, and VERTICAL
	 * uses top and bottom instead.
	 */
	public void add(Orientation orientation, int startSize, int startPaddingPx,
					int endSize, int endPaddingPx, CoachMarkItem coachMarkItem,
					final View.OnClickListener onStartClickListener,
					final View.OnClickListener onEndClickListener,
					final View.OnClickListener onGlobalClickListener) {
		this.orientation = orientation;
		View start = new View(this.activity);
		View end = new View(this.activity);
		start.setLayoutParams(new ViewGroup.LayoutParams(startSize, startSize));
		end.setLayoutParams(new ViewGroup.LayoutParams(endSize, endSize));

		switch (orientation) {
		case HORIZONTAL:
			start.setPadding(startPaddingPx, 0, 0, 0);
			end.setPadding(0, 0, endPaddingPx, 0);
			break;
		case VERTICAL:
			start.setPadding(0, startPaddingPx, 0, 0);
			end.setPadding(0, 0, 0, endPaddingPx);
			break;
		default:
			break;
		}

		listViews.add(Pair.create(Pair.create(start, end), coachMarkItem.getText()));
		listClicks.add(Pair.create(Pair.create(onStartClickListener, onEndClickListener), onGlobalClickListener));
		coachMarkItemList.add(coachMarkItem);
	}

	/**
	 * Recursion runs to the outermost ViewGroup first, and any failing ancestor makes the whole
	 * result false. Each ancestor's screen box must contain the child's visible box. The visible
	 * height must also equal the full height, so a 120-pixel child showing only 80 pixels fails.
	 */
	private boolean isVisible(ViewGroup parent, View child) {
		boolean b = true;
		if (parent.getParent() instanceof ViewGroup)
			b = isVisible((ViewGroup) parent.getParent(), child);

		if (!b)
			return false;

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		Rect parentRect = new Rect(location[0], location[1], location[0]+parent.getWidth(),location[1]+parent.getHeight());
		Rect childRect = new Rect();
		child.getGlobalVisibleRect(childRect);
		b = parentRect.contains(childRect);
		Log.e("A", "b:" + b + " rectChild:" + childRect.height() + " child:" + child.getHeight());
		boolean equal = childRect.height() == child.getHeight();

		if (b && equal)
			return true;

		return false;
	}

	/**
	 * Double marks take this.orientation, not an orientation stored with the step.
	 */
	private CoachMark showCoachMark(View view, View view2,
			CoachMarkItem coachMarkItem,
			View.OnClickListener onTargetClickListener1,
			View.OnClickListener onTargetClickListener2,
			View.OnClickListener onGlobalClickListener1) {
		final CoachMark coachMark = new DoublePunchHoleCoachMark.CoachMarkBuilder(
				this.activity, this.viewRoot, coachMarkItem.getText())
				.setTargetView1(view).setTargetView2(view2)
				.setOrientation(orientation)
				.setOnTargetClickListener1(onTargetClickListener1)
				.setOnTargetClickListener2(onTargetClickListener2)
				.setOnGlobalClickListener1(onGlobalClickListener1)
				.setTimeout(0).build();
		coachMarkItem.setVisited(true);
		this.activity.getWindow().getDecorView().getRootView()
				.post(new Runnable() {
					@Override
					public void run() {
						coachMark.show();
					}
				});


		return coachMark;
	}

	public enum Type{
		SHOW_ONE, SHOW_ALL;
	}

}
