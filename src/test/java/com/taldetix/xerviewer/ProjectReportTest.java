/*
 * Runs the scanner and the report writer straight on small XER resources, with no activity, and
 * checks the text they leave in Report's static summaries. Scanning must come first, because
 * writeReport takes the index of a project found by the scan. The last test reads tables through
 * XerFile alone, to pin how missing tables and short rows come back.
 */
package com.taldetix.xerviewer;

import static org.junit.Assert.*;

import com.taldetix.xerviewer.xer.ProjectReport;
import com.taldetix.xerviewer.xer.ProjectScanner;
import com.taldetix.xerviewer.xer.Report;
import com.taldetix.xerviewer.xer.TableType;
import com.taldetix.xerviewer.xer.XerFile;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

/** Job 10: the report's rules, read from small XER files. */
public class ProjectReportTest {

	/**
	 * The folder holding the test resources, found from one.xer; the other XER files must sit
	 * beside it.
	 */
	static String folder() throws Exception {
		return new File(ProjectReportTest.class.getResource("/one.xer").toURI()).getParent();
	}

	/**
	 * The project index is zero-based and counts the projects found by the scan that runs just
	 * before it.
	 */
	static void report(String name, int project) throws Exception {
		ProjectScanner.scan(name, folder());
		ProjectReport.writeReport(name, folder(), project);
	}

	@Test
	public void countsTotalsAndDatesOfOneProject() throws Exception {
		report("one.xer", 0);
		String activity = Report.activitySummary.toString();
		assertTrue(activity, activity.startsWith("Total Activities: 6\n\tTask Dependent: 3\n\tStart Milstone: 1\n"
				+ "\tFinish Milestone: 1\n\tOther Types: 1\nActivities Status: \n\tNot Started: 3\n\tIn Progress: 1\n"
				+ "\tCompleted: 2\nPlanned Start Date: 2024-01-01 08:00\nPlanned Finish Date: 2024-03-01 08:00\n"
				+ "Actual Start Date: 2024-01-02 08:00\nActual Finish Date: 2024-01-10 08:00\n"
				+ "Total Driving Activity: 2\nTotal Critical Activity: 3\nTotal Activity Constraints: 4\n"));
		for (String line : new String[] {"\tStart On: \t1\n", "\tStart On or After: \t1\n",
				"\tAs Late As Possible: \t1\n", "\tFinish On or Before: \t1\n", "\tMandatory Start: \t0\n"})
			assertTrue(line, activity.contains(line));
		// The budgeted average is the 240 hours spread over the 60-day planned span, which gives
		// 4.00 per day.
		assertEquals("Total Budgeted man-hours: 240.00\nTotal Actual man-hours: 200.00\n"
				+ "Total Remaining man-hours: 40.00\n\nAverage Budgeted man-hours: 4.00 per day\n"
				+ "Average Actual man-hours: 22.22 per day\nAverage Remaining man-hours: 0.00 per day\n",
				Report.costSummary.toString());
	}

	@Test
	public void selectedProjectGivesThresholdDatesAndLongestPath() throws Exception {
		// Project 0 is the first project in the file.
		report("multi.xer", 0);
		// Project A's threshold of 0 hours, not B's 40 from the last PROJECT row.
		assertTrue(Report.activitySummary.toString().contains("Total Critical Activity: 1\n"));
		assertTrue(Report.activitySummary.toString().contains(
				"Actual Start Date: Not Started\nActual Finish Date: Not Finished\n"));
		// No scheduled end: the planned start stands in, so the duration is 0.
		assertEquals("Project ID: A1\nProject Name: Alpha\nData Date: 2024-02-01 08:00\n"
				+ "Project Must Finish By: 2024-06-30 08:00\nProject Duration: 0 days\n"
				+ "Critical Path Type: Total Float ≤ 0 hours\n", Report.projectSummary.toString());

		// The same file with project 1 picks the second project, whose critical path is the
		// longest path rather than a float threshold.
		report("multi.xer", 1);
		assertTrue(Report.projectSummary.toString().endsWith("Critical Path Type: Longest Path\n"));
		assertTrue(Report.activitySummary.toString().contains("Total Driving Activity: 1\nTotal Critical Activity: 1\n"));
	}

	@Test
	public void readTableByNamePadsShortRowsAndMissesAbsentTables() throws Exception {
		// A table missing from the file gives null, not an empty list. Each row is a Hashtable
		// keyed by field name, and a field the row leaves out is read as an empty string.
		XerFile xer = new XerFile("one.xer", folder());
		assertNull(xer.readTable(TableType.CALENDAR));
		Hashtable first = (Hashtable) xer.readTable(TableType.TASK).get(0);
		assertEquals("TT_Mile", first.get("task_type"));
		assertEquals("", first.get("act_end_date"));
		// readTable returns all three PROJWBS rows, while the full flow shows 2 WBS nodes for this
		// same file, so the report does not count every row.
		assertEquals(3, xer.readTable(TableType.PROJWBS).size());
	}
}
