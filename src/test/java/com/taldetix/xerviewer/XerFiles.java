/*
 * Shared helpers for the Robolectric tests: they copy resource XER files onto Robolectric's
 * external storage, put Report and Home's static state back to the not-loaded start, read a view's
 * text and drain the main looper.
 */
package com.taldetix.xerviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.taldetix.xerviewer.ui.Home;
import com.taldetix.xerviewer.xer.Report;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts the test XER files on external storage, sets the static report back before each test and
 * reads what a screen shows.
 */
class XerFiles {
	/**
	 * This must match the placeholder text the app shows, since the tests compare screens against
	 * it.
	 */
	static final String NOT_LOADED = "P6 XER file has not been loaded!";

	/**
	 * With an empty folder name the file lands directly in the storage root. REPLACE_EXISTING lets
	 * tests copy the same file again, and a resource name that does not exist gives a null stream
	 * and fails the copy.
	 */
	static File copy(String name, String folder) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		try (InputStream in = XerFiles.class.getResourceAsStream("/" + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	/**
	 * Every summary starts as the placeholder, so a screen reads as not loaded until a report is
	 * written over it.
	 */
	static void reset() {
		Report.fileSummary = new StringBuilder(NOT_LOADED);
		Report.projectSummary = new StringBuilder(NOT_LOADED);
		Report.wbsSummary = new StringBuilder(NOT_LOADED);
		Report.activitySummary = new StringBuilder(NOT_LOADED);
		Report.costSummary = new StringBuilder(NOT_LOADED);
		Report.multipleProjects = false;
		// A marker value, so a test can tell whether a pick has set the file fields.
		Home.fileName = "_UNSET_";
		Home.filePath = "_UNSET_";
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs every task queued on the main looper, such as posted UI updates and dialog callbacks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
