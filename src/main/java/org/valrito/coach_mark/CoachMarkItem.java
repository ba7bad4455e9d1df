/*
 * Holds one coach mark's numeric id and HTML-formatted text. It also keeps a per-id visited flag
 * in a private shared-preferences store named coachmark, which is opened once from the first
 * caller's context and then shared by every instance.
 */
package org.valrito.coach_mark;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

public final class CoachMarkItem {
	private static SharedPreferences settings;
	private final Context context;
	private final int id;
	private final String text;

	public CoachMarkItem(Context context, int id, String text) {
		this.context = context;
		this.id = id;
		this.text = text;
	}

	private SharedPreferences getSettings() {
		if (settings == null) settings = context.getSharedPreferences("coachmark", Context.MODE_PRIVATE);
		return settings;
	}

	public int getId() {
		return id;
	}

	public CharSequence getText() {
		return Html.fromHtml(text);
	}

	public synchronized boolean isVisited() {
		// The key is the id in decimal, so id 7 reads key "7", and an id that was never written
		// reads false.
		return getSettings().getBoolean(String.valueOf(getId()), false);
	}

	public synchronized void setVisited(final boolean visited) {
		getSettings().edit().putBoolean(String.valueOf(getId()), visited).apply();
	}
}
