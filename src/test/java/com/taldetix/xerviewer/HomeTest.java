/*
 * Drives Home through Robolectric to check its five tabs, how the pager and tabs stay in step, the
 * About screen, the exit question and the rate prompt. Report's summaries and Home's file fields
 * are static and outlive an activity, so each test starts from XerFiles.reset. The rate tests
 * rewrite the shared preferences before each launch and read only the dialogs of that launch.
 */
package com.taldetix.xerviewer;

import static org.junit.Assert.*;
import static com.taldetix.xerviewer.XerFiles.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.taldetix.xerviewer.ui.About;
import com.taldetix.xerviewer.ui.Home;
import com.taldetix.xerviewer.xer.Report;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2, 7, 8 and 9: Home's tabs, menu, exit question and rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Report's static text survives from earlier tests in the same JVM, so every test starts from
	 * the placeholder.
	 */
	@Before
	public void resetReport() {
		reset();
	}

	@Test
	public void startShowsFiveTabsNotLoadedAdAndCountsLaunch() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		ActionBar bar = home.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		String[] names = {"XER", "Project", "WBS", "Activity", "Resource"};
		assertEquals(names.length, bar.getTabCount());
		for (int i = 0; i < names.length; i++) assertEquals(names[i], bar.getTabAt(i).getText());
		assertEquals(NOT_LOADED, text(home, R.id.txtDataXer));
		assertEquals(NOT_LOADED, text(home, R.id.txtDataPrj));
		assertEquals("Ad", ((AdView) home.findViewById(R.id.adView)).getText().toString());
		// A fresh start adds one to the stored launch count, from 0 to 1.
		assertEquals(1, home.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
	}

	@Test
	public void tabsAndPagesFollowEachOtherAndShowCurrentSection() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		ActionBar bar = home.getActionBar();
		// Report is changed after Home has started, so this assertion passes only if the WBS page
		// reads the summary again each time it is shown.
		Report.wbsSummary = new StringBuilder("Total WBS Nodes: 4\n");
		bar.selectTab(bar.getTabAt(2));
		// Runs the main looper's queued work so that the tab change reaches the pager before the
		// asserts.
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Total WBS Nodes: 4\n", text(home, R.id.txtDataWbs));
		Report.activitySummary = new StringBuilder("Total Activities: 9\n");
		// The reverse direction: moving the pager must select the matching tab.
		pager.setCurrentItem(3);
		idle();
		assertEquals(3, bar.getSelectedNavigationIndex());
		assertEquals("Total Activities: 9\n", text(home, R.id.txtDataAct));
	}

	@Test
	public void aboutOpensAboutScreen() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(About.class.getName(), next.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, next).setup().get();
		assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("XER Viewer"));
	}

	/**
	 * Collects the text of every TextView under a view, depth first, one per line. Any TextView,
	 * buttons included, ends the search down that branch.
	 */
	static String visibleTexts(View view) {
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	@Test
	public void exitAndBackAskBeforeClosing() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
		// No only closes the question, so Home keeps running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(home.isFinishing());
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}

	/**
	 * Sets the stored launch count and first-launch time, then starts Home, which adds this
	 * launch. For example, daysSinceFirst 4 moves the first launch 345,600,000 ms back; the
	 * arithmetic is done in long, so it cannot overflow. Dialogs from earlier launches are cleared
	 * so getLatestDialog sees only this launch's prompt.
	 */
	static Home launch(long earlierLaunches, long daysSinceFirst) {
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
			.putLong("launch_count", earlierLaunches)
			.putLong("date_firstlaunch", System.currentTimeMillis() - daysSinceFirst * 24 * 60 * 60 * 1000).commit();
		ShadowDialog.reset();
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	/**
	 * Clicks the button whose label matches in the latest dialog and checks that the dialog
	 * closed. Every touchable in the content view is cast to TextView, so the dialog may hold no
	 * other touchable kind of view.
	 */
	static void click(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (View v : dialog.findViewById(android.R.id.content).getTouchables())
			if (((TextView) v).getText().toString().equals(label)) v.performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Six launches after ten days gives no prompt, and seven launches after only two days gives
	 * none either. Seven launches after four days brings the prompt. Even after Rate is chosen the
	 * ninth launch asks again, and after No, thanks the eleventh launch does not.
	 */
	@Test
	public void ratePromptFromSeventhLaunchAfterThreeDays() {
		launch(5, 10);
		assertNull(ShadowDialog.getLatestDialog());
		launch(6, 2);
		assertNull(ShadowDialog.getLatestDialog());
		Home home = launch(6, 4);
		click("Rate XER Viewer");
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.taldetix.xerviewer", store.getDataString());
		launch(8, 4);
		click("Remind me later");
		launch(9, 4);
		click("No, thanks");
		launch(10, 4);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
