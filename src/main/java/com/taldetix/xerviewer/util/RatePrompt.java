/*
 * Decides on each call whether to show a rate-the-app dialog, using counters kept in shared
 * preferences. promptIfDue counts calls and records the time of the first one. Once the count
 * reaches seven and three days have passed since that first call, it builds the dialog through
 * showRateDialog, and the same editor then commits the new count. The dialog's "No, thanks" button
 * receives that editor so it can set the flag that makes promptIfDue return at once.
 */
package com.taldetix.xerviewer.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatePrompt {
	private static final long DAYS_UNTIL_PROMPT = 3;
	private static final long LAUNCHES_UNTIL_PROMPT = 7;

	public static void promptIfDue(Context context) {
		// All counters live in the private "apprater" preferences file.
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		// Count total launch counts
		SharedPreferences.Editor editor = prefs.edit();
		// This call is counted too, so the seventh call gives 7 and meets LAUNCHES_UNTIL_PROMPT;
		// the count keeps rising, so each later call after three days prompts again until
		// dontshowagain is set.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Determine first launch date
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// If launch is n or more, and at least j days have passed since first launch...
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Example: with a first call at time T, the check passes from T plus 3 × 86,400,000 ms
			// onward.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS)) {
				showRateDialog(context, editor);
			}
		}

		editor.commit();
	}

	public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Rate XER Viewer");

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText("If you enjoy using XER Viewer, please take a moment to rate it. Thanks for your support!");
		tv.setWidth(240);
		tv.setPadding(5, 0, 5, 5);
		tv.setTextSize(14);
		ll.addView(tv);

		Button b1 = new Button(context);
		b1.setText("Rate XER Viewer");
		b1.setOnClickListener(new RateClickListener(context, dialog));
		b1.setTextSize(14);
		ll.addView(b1);

		Button b2 = new Button(context);
		b2.setText("Remind me later");
		b2.setOnClickListener(new DismissClickListener(dialog));
		b2.setTextSize(14);
		ll.addView(b2);

		Button b3 = new Button(context);
		b3.setText("No, thanks");
		b3.setOnClickListener(new DontShowClickListener(editor, dialog));
		b3.setTextSize(14);
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}
