package com.taldetix.xerviewer;

import android.os.Environment;

import com.taldetix.xerviewer.ui.Home;
import com.taldetix.xerviewer.xer.Report;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Puts the test XER files on external storage and sets the static report back before each test. */
class XerFiles {

	static File copy(String name, String folder) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		try (InputStream in = XerFiles.class.getResourceAsStream("/" + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	static void reset() {
		String notLoaded = "P6 XER file has not been loaded!";
		Report.fileSummary = new StringBuilder(notLoaded);
		Report.projectSummary = new StringBuilder(notLoaded);
		Report.wbsSummary = new StringBuilder(notLoaded);
		Report.activitySummary = new StringBuilder(notLoaded);
		Report.costSummary = new StringBuilder(notLoaded);
		Report.multipleProjects = false;
		Home.fileName = "_UNSET_";
		Home.filePath = "_UNSET_";
	}
}
