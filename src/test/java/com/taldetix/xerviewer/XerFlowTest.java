/*
 * Covers the whole path from picking a file to reading the results. Home starts FileChooser, the
 * pick is stored in Home's static fileName and filePath, and a confirm dialog on Home starts
 * processing behind a progress dialog. If the file holds several projects, a project dialog comes
 * first. The finished text fills the tabs and the full report screen. AsyncTask work runs at once
 * on the calling thread, so a click followed by idle() finishes all the processing before the
 * asserts.
 */
package com.taldetix.xerviewer;

import static org.junit.Assert.*;
import static com.taldetix.xerviewer.XerFiles.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.taldetix.xerviewer.ui.FileChooser;
import com.taldetix.xerviewer.ui.FullReport;
import com.taldetix.xerviewer.ui.Home;
import com.taldetix.xerviewer.xer.ProjectReport;
import com.taldetix.xerviewer.xer.ProjectScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 to 6: choosing a file, processing it with one or several projects or one that can't be
 * read, the full report.
 */
@RunWith(RobolectricTestRunner.class)
public class XerFlowTest {
	@Before
	public void resetReport() {
		reset();
		// Runs each AsyncTask's background work at once on the calling thread, so processing has
		// ended when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static List<String> rows(FileChooser chooser) {
		ListAdapter adapter = chooser.getListAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) rows.add((String) adapter.getItem(i));
		return rows;
	}

	/**
	 * The row must be listed: a missing label gives index -1.
	 */
	static void tapRow(FileChooser chooser, String row) {
		int position = rows(chooser).indexOf(row);
		chooser.getListView().performItemClick(null, position, position);
	}

	@Test
	public void fileChooserListsFoldersAndXerFilesAndHandsThePickToHome() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File picked = XerFiles.copy("one.xer", "plans");
		// multi.xer sits at the root, beside a text file and a dot folder, neither of which may be
		// listed.
		XerFiles.copy("multi.xer", "");
		new File(root, "notes.txt").createNewFile();
		new File(root, ".hidden").mkdirs();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.btnFileChooser).performClick();
		IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(FileChooser.class.getName(), request.intent.getComponent().getClassName());

		FileChooser chooser = Robolectric.buildActivity(FileChooser.class, request.intent).setup().get();
		assertEquals("Location: " + root.getPath(), text(chooser, R.id.path));
		// Compared as sets because the order of the root rows is not asserted.
		assertEquals(new HashSet<>(Arrays.asList("plans/", "multi.xer")), new HashSet<>(rows(chooser)));
		tapRow(chooser, "plans/");
		// Inside a folder the order is fixed: the current path first, then the way back up, then
		// the folder's contents.
		assertEquals(Arrays.asList(root.getPath(), "../", "one.xer"), rows(chooser));
		tapRow(chooser, "one.xer");
		// FileChooser stores the pick in Home's static fields itself and finishes, so the result
		// sent back to Home carries no data.
		assertTrue(chooser.isFinishing());
		assertEquals("one.xer", Home.fileName);
		assertEquals(picked.getParent(), Home.filePath);
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith("Continue?"));

		// Backing out of a fresh chooser returns RESULT_CANCELED, and Home asks again for a file
		// with a toast.
		chooser = Robolectric.buildActivity(FileChooser.class, request.intent).setup().get();
		chooser.onBackPressed();
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Please select a P6 XER file to continue...", ShadowToast.getTextOfLatestToast());
	}

	/** Picks the file as FileChooser does and answers Home's question with the given button. */
	static Home chooseAndAnswer(Home home, String name, int button) throws Exception {
		File file = XerFiles.copy(name, "");
		home.findViewById(R.id.btnFileChooser).performClick();
		IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		Home.fileName = file.getName();
		Home.filePath = file.getParent();
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
		return home;
	}

	/**
	 * Selects the tab through the action bar and idles so the pager moves to that page, then reads
	 * the page's text.
	 */
	static String tab(Home home, int position, int id) {
		home.getActionBar().setSelectedNavigationItem(position);
		idle();
		return text(home, id);
	}

	/**
	 * getShownDialogs also keeps dialogs that were dismissed, so callers check isShowing. Gives
	 * null when no progress dialog was ever shown.
	 */
	static ProgressDialog progress() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressDialog) return (ProgressDialog) dialog;
		return null;
	}

	@Test
	public void oneProjectFileFillsTheFiveTabsAndNoLeavesThem() throws Exception {
		// Answering No starts no processing: no progress dialog appears and the tabs keep the
		// placeholder.
		Home home = chooseAndAnswer(Robolectric.buildActivity(Home.class).setup().get(), "one.xer", DialogInterface.BUTTON_NEGATIVE);
		assertNull(progress());
		assertEquals(NOT_LOADED, text(home, R.id.txtDataXer));

		chooseAndAnswer(home, "one.xer", DialogInterface.BUTTON_POSITIVE);
		// The progress dialog was shown and is closed once processing ends.
		assertFalse(progress().isShowing());
		String xer = text(home, R.id.txtDataXer);
		// The file size and the timing vary from run to run, so only the fixed head and the timing
		// label are checked.
		assertTrue(xer, xer.startsWith("Path: " + Environment.getExternalStorageDirectory().getPath()
				+ "\nFilename: one.xer\nXER Version: 19.12\nCreated By: planner\nExport Date: 2024-03-01\n"
				+ "Exported By: jdoe\nXER File Size: "));
		assertTrue(xer, xer.contains("Total processing time: "));
		// The project exported is the second PROJECT row: the first, not exported, must not show.
		assertEquals("Project ID: PRJ1\nProject Name: Plant Upgrade\nData Date: 2024-01-11 08:00\n"
				+ "Project Must Finish By: N/A\nProject Duration: 60 days\nCritical Path Type: Total Float ≤ 8 hours\n",
				text(home, R.id.txtDataPrj));
		assertEquals("Total WBS Nodes: 2\n", tab(home, 2, R.id.txtDataWbs));
		assertTrue(tab(home, 3, R.id.txtDataAct).startsWith("Total Activities: 6\n"));
		assertTrue(tab(home, 4, R.id.txtDataRes).startsWith("Total Budgeted man-hours: 240.00\n"));
	}

	@Test
	public void fileThatCannotBeReadIsReportedAndProcessingStops() throws Exception {
		// An unreadable file ends with a toast and a closed progress dialog, and nothing on screen
		// changes.
		Home home = chooseAndAnswer(Robolectric.buildActivity(Home.class).setup().get(), "bad.xer", DialogInterface.BUTTON_POSITIVE);
		assertFalse(progress().isShowing());
		assertEquals("Invalid XER file!", ShadowToast.getTextOfLatestToast());
		assertEquals(NOT_LOADED, text(home, R.id.txtDataXer));

		// A name that is not on storage, with Home's result handler called directly, goes through
		// the same failure path. That makes two toasts in this test, one for each failure.
		Home.fileName = "gone.xer";
		home.onActivityResult(1, Activity.RESULT_OK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(progress().isShowing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * Depth-first search for the first Spinner under a view, or null if there is none.
	 */
	static Spinner spinner(View view) {
		if (view instanceof Spinner) return (Spinner) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Spinner found = spinner(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void severalProjectFileAsksWhichProjectToReport() throws Exception {
		Home home = chooseAndAnswer(Robolectric.buildActivity(Home.class).setup().get(), "multi.xer", DialogInterface.BUTTON_POSITIVE);
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Choose Project", shadowOf(choose).getTitle().toString());
		Spinner projects = spinner(choose.getWindow().getDecorView());
		assertEquals(2, projects.getCount());
		assertEquals("A1 - Alpha", projects.getItemAtPosition(0));
		assertEquals("B2 - Beta", projects.getItemAtPosition(1));
		// Index 1 is the second project listed in the file, which the XER tab then names as the
		// user's choice.
		projects.setSelection(1);
		idle();
		choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		String xer = text(home, R.id.txtDataXer);
		assertTrue(xer, xer.startsWith("Multiple projects (2) detected in a single XER file:\n\tA1 - Alpha\n\tB2 - Beta\n\n"
				+ "Project (B2) has been selected by user.\n\nPath: "));
		assertTrue(text(home, R.id.txtDataPrj).startsWith("Project ID: B2\nProject Name: Beta\n"));
		assertFalse(progress().isShowing());

		// Clears earlier dialogs, so that the latest dialog and progress() now refer to the second
		// run.
		ShadowDialog.reset();
		chooseAndAnswer(home, "multi.xer", DialogInterface.BUTTON_POSITIVE);
		choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// The progress dialog is already up while the project question waits. Cancel must close
		// both of them, with no report written.
		assertTrue(progress().isShowing());
		choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(choose.isShowing());
		assertFalse(progress().isShowing());
	}

	/**
	 * Opens FullReport from Home's button, reads its text, copies it through the menu and checks
	 * that the clipboard holds exactly the shown text.
	 */
	static String fullReport(Home home) {
		home.findViewById(R.id.btnViewReport).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		FullReport report = Robolectric.buildActivity(FullReport.class, intent).setup().get();
		String shown = text(report, R.id.textViewFullReport);
		assertTrue(report.onOptionsItemSelected(new RoboMenuItem(R.id.copy_clipboard)));
		ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown, clipboard.getText().toString());
		assertEquals("Report copied to clipboard...", ShadowToast.getTextOfLatestToast());
		return shown;
	}

	@Test
	public void fullReportJoinsEverySectionAndStampsIt() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The stamp is two blank lines, a fixed label and ReportStamp's yyyy-MM-dd HH:mm:ss. Its
		// digits are matched by pattern because the time changes.
		String stamp = "\n\nReport generated by Taldetix - XER Viewer 1.0 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
		// With nothing loaded the report holds a single placeholder, not one placeholder for each
		// section.
		assertTrue(fullReport(home).matches(NOT_LOADED + stamp));

		// The report is written without going through Home, so FullReport must build its text from
		// Report's static summaries.
		File file = XerFiles.copy("one.xer", "");
		ProjectScanner.scan(file.getName(), file.getParent());
		ProjectReport.writeReport(file.getName(), file.getParent(), 0);
		String shown = fullReport(home);
		// (?s) lets .* run across line breaks between the sections.
		assertTrue(shown, shown.matches("(?s)Path: .*Total processing time: \\d+ milliseconds\n"
				+ "Project ID: PRJ1\n.*Total WBS Nodes: 2\nTotal Activities: 6\n.*"
				+ "Average Remaining man-hours: 0.00 per day\n" + stamp));
	}
}
