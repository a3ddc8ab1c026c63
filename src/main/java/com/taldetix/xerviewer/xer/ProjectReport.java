/*
 * Fills Report's project, WBS, activity and cost summaries for one exported project of an XER
 * file, and adds lines to its file summary. writeReport loads the file through XerFile and reads
 * the PROJECT, PROJWBS and TASK tables as lists of column-to-string Hashtables. It keeps the
 * projects whose export_flag is Y and takes the one at index iProject. It then makes one pass over
 * the WBS rows and one over the tasks, counting, summing man-hours and collecting actual dates,
 * and turns date strings into day durations and per-day averages. fileSummary is never cleared
 * here, so new text follows whatever scan or an earlier call left.
 */
package com.taldetix.xerviewer.xer;

import android.text.format.DateUtils;

import com.taldetix.xerviewer.util.Formats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

public class ProjectReport {

	/**
	 * SneakyThrows lets the checked ParseException from the date parsing leave without a throws
	 * clause; every parse happens before any summary text is written, so a failure leaves the four
	 * cleared builders empty.
	 */
	@SneakyThrows
	public static void writeReport(String fileName, String path, Integer iProject) {
		long startTime = System.currentTimeMillis();
		// Only these four builders are emptied here; fileSummary is left as it is.
		Report.projectSummary.setLength(0);
		Report.wbsSummary.setLength(0);
		Report.activitySummary.setLength(0);
		Report.costSummary.setLength(0);

		// open file and navigate project information from PROJECT
		try {
			// loading XER file and table content
			XerFile xerFile = new XerFile(fileName, path);
			// If the file failed to load or a table is missing, readTable returns null and the
			// projects.iterator() call below throws NullPointerException.
			ArrayList wbs = xerFile.readTable(TableType.PROJWBS);
			ArrayList projects = xerFile.readTable(TableType.PROJECT);
			ArrayList tasks = xerFile.readTable(TableType.TASK);
			ArrayList lProjects = new ArrayList();
			ArrayList pWbs = new ArrayList();
			ArrayList arWbs = new ArrayList();

 			// lopp and select all projects with export flag = Y
			Iterator itProjects = projects.iterator();
			while (itProjects.hasNext()) {
				Hashtable hsTemp = (Hashtable) itProjects.next();
				if (((String) hsTemp.get("export_flag")).equals("Y")) {
					lProjects.add(hsTemp);
				}
			}

			String wbsName 			   	 = Formats.blank;

			// SELECT PROJECTS HERE
			String projectId = (String) ((Hashtable) lProjects.get(iProject)).get("proj_id");
			String projectCode = (String) ((Hashtable) lProjects.get(iProject)).get("proj_short_name");

			// %S prints the short name in upper case; with a single exported project, no selection
			// line is added.
			if (lProjects.size() > 1) {
				Report.fileSummary.append(String.format("Project (%S) has been selected by user.\n\n", projectCode));
			}

			// select all WBS (Work Breakdown Structure) of each Project and take first wbs
			Integer idxWbs = 0;
			Iterator itWbs = wbs.iterator();
			while (itWbs.hasNext()) {
				Hashtable hsTemp = (Hashtable) itWbs.next();
				if (((String) hsTemp.get("proj_id")).equals(projectId)) {
					pWbs.add(hsTemp);
					// wbsName takes the first matching WBS row, as ProjectScanner does.
					if (idxWbs==0) {
						wbsName = (String) hsTemp.get("wbs_name");
						idxWbs++;
					}
					if (((String) hsTemp.get("proj_node_flag")).equals("Y") ) { arWbs.add (hsTemp); }
				}
			}

			// Read from the selected project; it must be an integer string or parseInt throws.
			String criticalHours = (String) ((Hashtable) lProjects.get(iProject)).get("critical_drtn_hr_cnt");
			Integer floatThreshold = Integer.parseInt(criticalHours);
 
			// initialize all activity counters
			Integer notStart	 = 0;
			Integer started 	 = 0;
			Integer completed	 = 0;
			Integer taskDependent = 0;
			Integer startMile	 = 0;
			Integer finishMile	 = 0;
			Integer driving 	 = 0;
			Integer critical	 = 0;
			Integer constraints  = 0;

			Double totalBudgetHrs 	= 0.00;
			Double totalActualHrs 	= 0.00;
			Double totalRemainingHrs= 0.00;

			// Every label starts at zero so the increments below can unbox without a null check,
			// and the printout lists all nine labels even when they are unused. Hashtable
			// iteration order is not insertion order, so the printed order may differ from this
			// list.
			Hashtable hsConstraints = new Hashtable();
			hsConstraints.put("As Late As Possible", 0);
			hsConstraints.put("Finish On", 0);
			hsConstraints.put("Finish On or After", 0);
			hsConstraints.put("Finish On or Before", 0);
			hsConstraints.put("Mandatory Finish", 0);
			hsConstraints.put("Mandatory Start", 0);
			hsConstraints.put("Start On", 0);
			hsConstraints.put("Start On or After", 0);
			hsConstraints.put("Start On or Before", 0);

			// using list to sort dates
			List started_dates  = new ArrayList();
			List completed_dates = new ArrayList();
			ArrayList pTasks = new ArrayList();

			// tasks are taken as global list, they are filtered basis on projectID
			Iterator itTasks = tasks.iterator();
			while (itTasks.hasNext()) {
				Hashtable hsTemp = (Hashtable) itTasks.next();
				if (((String) hsTemp.get("proj_id")).equals(projectId)) {
					pTasks.add(hsTemp);

					//reading all required fields
					String startedDate			 = (String) hsTemp.get("act_start_date");
					String completedDate		 = (String) hsTemp.get("act_end_date");
					String sType				 = (String) hsTemp.get("task_type");
					String sStatus				 = (String) hsTemp.get("status_code");
					String sConstraint			 = (String) hsTemp.get("cstr_type");
					String sDriving				 = (String) hsTemp.get("driving_path_flag");
					String sFloat				 = (String) hsTemp.get("total_float_hr_cnt");
					// These three quantities are parsed with no blank check; readTable fills a
					// missing trailing column with an empty string, and Double.parseDouble throws
					// NumberFormatException on it, ending the report.
					Double budgetHrs 			 = Double.parseDouble((String) hsTemp.get("target_work_qty"));
					Double actualHrs 			 = Double.parseDouble((String) hsTemp.get("act_work_qty"));
					Double remainingHrs 		 = Double.parseDouble((String) hsTemp.get("remain_work_qty"));

					// total number of critical activities
					if (sFloat != null && !sFloat.isEmpty() ) {
						// Example: a threshold of 0 counts tasks with float -8 or 0 but not 16; a
						// blank float leaves the task uncounted.
						critical = (Double.parseDouble(sFloat) <= floatThreshold) ? critical + 1 : critical;
					}

					// total budgeted man hours
					totalBudgetHrs   += budgetHrs;
					totalActualHrs   += actualHrs;
					totalRemainingHrs+= remainingHrs;

					// is it a driving activity
					if (sDriving.equals("Y") ) { driving++; }

					// add all non null dates to respective arrays & exclude Milestones
					if (startedDate != null && !startedDate.isEmpty() && !sType.equals("TT_FinMile")) {
						started_dates.add(startedDate);
					}

					if (completedDate != null && !completedDate.isEmpty() && !sType.equals("TT_Mile")) {
						completed_dates.add(completedDate);
					}

					//categorize activities based on types
					if ( sType.equals("TT_Task") )  	  { taskDependent++; }
					else if (sType.equals("TT_Mile") )    { startMile++; }
					else if (sType.equals("TT_FinMile"))  { finishMile++; }

					//categorize activities based on status
					if ( sStatus.equals("TK_NotStart") )  { notStart++; }
					else if (sStatus.equals("TK_Active") ) { started++; }
					else if (sStatus.equals("TK_Complete")) { completed++; }

					//categorize activities based on type of constraints
					if ( sConstraint.equals("CS_ALAP") )  { hsConstraints.put("As Late As Possible", ((Integer) hsConstraints.get("As Late As Possible")) + 1); }
					else if (sConstraint.equals("CS_MEO") ) { hsConstraints.put("Finish On", ((Integer) hsConstraints.get("Finish On")) + 1); }
					else if (sConstraint.equals("CS_MEOA") ) { hsConstraints.put("Finish On or After", ((Integer) hsConstraints.get("Finish On or After")) + 1); }
					else if (sConstraint.equals("CS_MEOB") ) { hsConstraints.put("Finish On or Before", ((Integer) hsConstraints.get("Finish On or Before")) + 1); }
					else if (sConstraint.equals("CS_MANDFIN") ) { hsConstraints.put("Mandatory Finish", ((Integer) hsConstraints.get("Mandatory Finish")) + 1); }
					else if (sConstraint.equals("CS_MANDSTART") ) { hsConstraints.put("Mandatory Start", ((Integer) hsConstraints.get("Mandatory Start")) + 1); }
					else if (sConstraint.equals("CS_MSO") ) { hsConstraints.put("Start On", ((Integer) hsConstraints.get("Start On")) + 1); }
					else if (sConstraint.equals("CS_MSOA") ) { hsConstraints.put("Start On or After", ((Integer) hsConstraints.get("Start On or After")) + 1); }
					else if (sConstraint.equals("CS_MSOB") ) { hsConstraints.put("Start On or Before", ((Integer) hsConstraints.get("Start On or Before")) + 1); }
				}
			}

			// sort all date arrays for first and last start/finish date
			Collections.sort(started_dates); Collections.sort(completed_dates); Collections.reverse(completed_dates);
			// calculate constraint sum manually
			Iterator itConstraints = hsConstraints.entrySet().iterator();
			while (itConstraints.hasNext()) {
				Map.Entry pair = (Map.Entry)itConstraints.next();
				constraints += ((Integer)pair.getValue());
			}

			// calculate all total activities other than start milestone, finish milestone and activity dependent counter
			Integer totalWbsNode	= pWbs.size();
			Integer totalActivity 	= pTasks.size();
			// Example: 100 tasks with 80 TT_Task, 5 TT_Mile and 5 TT_FinMile leave 10 other
			// activities.
			Integer otherActivities = totalActivity - taskDependent - startMile - finishMile;

			// initialize all average calculations and formating
			Double actHrsAvg =0.00;
			Double remHrsAvg =0.00;
			Double budAvg	 =0.00;
			// Every date string parsed below must match this pattern; a blank or differently
			// shaped value makes parse throw ParseException.
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

			// retriving data from class scope
			long fileSize  = xerFile.fileSize;
			String xerPath = xerFile.directory;
			String xerFileName = xerFile.fileName;
			String xerVersion  = xerFile.xerVersion;
			String exportedOn  = xerFile.exportDate;
			String exportedBy = xerFile.exportedBy;

			// final printout variables for project summary
			String actualStart 	 = Formats.blank;
			String actualFinish	 = Formats.blank;
			String criticalPathType = Formats.blank;

			// read important information from the selected project's row
			String lastRecalcDate = (String) ((Hashtable) lProjects.get(iProject)).get("last_recalc_date");
			String plannedStart = (String) ((Hashtable) lProjects.get(iProject)).get("plan_start_date");
			String plannedFinish = (String) ((Hashtable) lProjects.get(iProject)).get("scd_end_date");
			// With no scd_end_date, the planned finish falls back to the planned start, which
			// makes the project duration 0 days.
			plannedFinish = (plannedFinish == null || plannedFinish.isEmpty() ) ? plannedStart : plannedFinish;
			String mustFinishBy = (String) ((Hashtable) lProjects.get(iProject)).get("plan_end_date");
			String createdBy = (String) ((Hashtable) lProjects.get(iProject)).get("add_by_name");
			String sCpath   = (String) ((Hashtable) lProjects.get(iProject)).get("critical_path_type");
			// CT_TotFloat keeps the float-based critical count and labels it with the threshold;
			// CT_DrivPath replaces that count with the driving-task count; any other value leaves
			// the label blank and the float-based count in place.
			if (sCpath.equals("CT_TotFloat"))  {
				criticalPathType = "Total Float ≤ "+ criticalHours +" hours";
			} else if (sCpath.equals("CT_DrivPath")) {
				criticalPathType = "Longest Path";
				critical = driving;
			}

			// boolean to check write activity summary
			Boolean activityStart = started_dates.size() > 0;
			// Actual finish is shown only when the number of collected finish dates equals the
			// number of TK_Complete tasks. Example: 10 complete tasks and 10 dates print the
			// latest date, while 10 and 12 print Not Finished with the planned finish. With no
			// complete tasks and no dates, the test holds but the list is empty, so the inner
			// branch falls back to the planned finish.
			Boolean activityFinish = completed_dates.size() == completed;

			// to store all processed project date to dateformat
			Date dataDate;
			Date startDate;
			Date finishDate;

			Date actStartDate;
			Date actFinishDate;
			if ( activityStart  ) {
				if (started_dates.size() > 0) {
					// The earliest start, because the list was sorted ascending; strings in
					// yyyy-MM-dd HH:mm form sort in time order.
					actualStart = (String) started_dates.get(0);
					actStartDate = simpleDate.parse(actualStart);
				}
				else {
					actStartDate  = simpleDate.parse(plannedStart);
					actualStart = "Not Started";
				}
			}
			else {
				actStartDate  = simpleDate.parse(plannedStart);
				actualStart = "Not Started";
			}

			if ( activityFinish ) {
				if ( completed_dates.size() > 0 ) {
					actualFinish = (String) completed_dates.get(0);
					actFinishDate = simpleDate.parse(actualFinish);
				}
				else {
					actFinishDate = simpleDate.parse(plannedFinish);
					actualFinish = "Not Finished";
				}
			}
			else {
				actFinishDate = simpleDate.parse(plannedFinish);
				actualFinish = "Not Finished";
			}

			// get all date into respective date variables
			startDate   = simpleDate.parse(plannedStart);
			finishDate  = simpleDate.parse(plannedFinish);
			dataDate	= simpleDate.parse(lastRecalcDate);

			//calculation of duration with Starting - Plan or EF & Finishing
			long duration 	 = (finishDate.getTime() - startDate.getTime())   / DateUtils.DAY_IN_MILLIS;
			long actualDurtn = (dataDate.getTime() - actStartDate.getTime())  / DateUtils.DAY_IN_MILLIS;
			long remainDurtn = (actFinishDate.getTime() - dataDate.getTime()) / DateUtils.DAY_IN_MILLIS;

			// calculate cost average per day
			actHrsAvg = (actualDurtn >0) ? totalActualHrs/actualDurtn : 0.00D;
			remHrsAvg = (remainDurtn >0) ? totalRemainingHrs/remainDurtn : 0.00D;
			budAvg	  = (duration 	 >0) ? totalBudgetHrs/duration   : 0.00D;

			//Print out each summary sections here - file, project, wbs, activity and cost
			//File Summary
			Report.fileSummary.append(String.format("Path: %s\n", path));
			Report.fileSummary.append(String.format("Filename: %s\n", fileName));
			Report.fileSummary.append(String.format("XER Version: %s\n", xerVersion));
			Report.fileSummary.append(String.format("Created By: %s\n", createdBy));
			Report.fileSummary.append(String.format("Export Date: %s\n", exportedOn));
			Report.fileSummary.append(String.format("Exported By: %s\n", exportedBy));
			// %,d groups the digits with the default locale's separator, for example 1,234,567
			// bytes.
			Report.fileSummary.append(String.format("XER File Size: %,d bytes\n", fileSize));

			//Project Summary
			Report.projectSummary.append(String.format("Project ID: %s\n", projectCode));
			Report.projectSummary.append(String.format("Project Name: %s\n", wbsName));
			Report.projectSummary.append(String.format("Data Date: %s\n", lastRecalcDate));
			// A blank plan_end_date prints as N/A.
			Report.projectSummary.append(String.format("Project Must Finish By: %s\n", (mustFinishBy.equals(Formats.blank) ? "N/A" : mustFinishBy ) ));
			Report.projectSummary.append(String.format("Project Duration: %d days\n", duration));
			Report.projectSummary.append(String.format("Critical Path Type: %s\n", criticalPathType));

			//WBS Summary
			Report.wbsSummary.append(String.format("Total WBS Nodes: %d\n", totalWbsNode));

			//Activity Summary
			Report.activitySummary.append(String.format("Total Activities: %d\n\tTask Dependent: %d\n\tStart Milstone: %d\n\tFinish Milestone: %d\n\tOther Types: %d\n", totalActivity, taskDependent, startMile, finishMile, otherActivities));
			Report.activitySummary.append(String.format("Activities Status: \n\tNot Started: %d\n\tIn Progress: %d\n\tCompleted: %d\n", notStart, started, completed));
			Report.activitySummary.append(String.format("Planned Start Date: %s\n", plannedStart));
			Report.activitySummary.append(String.format("Planned Finish Date: %s\n", plannedFinish));
			Report.activitySummary.append(String.format("Actual Start Date: %s\n", actualStart));
			Report.activitySummary.append(String.format("Actual Finish Date: %s\n", actualFinish));
			Report.activitySummary.append(String.format("Total Driving Activity: %d\n", driving));
			Report.activitySummary.append(String.format("Total Critical Activity: %d\n", critical));
			Report.activitySummary.append(String.format("Total Activity Constraints: %d\n", constraints));
			// Walks the same Hashtable as the sum above, printing each label with its count, zeros
			// included.
			Iterator itConstraint = hsConstraints.entrySet().iterator();
			while (itConstraint.hasNext()) {
				Map.Entry pair = (Map.Entry)itConstraint.next();
				Report.activitySummary.append(String.format("\t%s: \t%d\n", pair.getKey(), pair.getValue()));
			}

			//Cost Summary
			Report.costSummary.append(String.format("Total Budgeted man-hours: %,.2f\n", totalBudgetHrs));
			Report.costSummary.append(String.format("Total Actual man-hours: %,.2f\n", totalActualHrs));
			Report.costSummary.append(String.format("Total Remaining man-hours: %,.2f\n", totalRemainingHrs));
			Report.costSummary.append("\n");
			Report.costSummary.append(String.format("Average Budgeted man-hours: %,.2f per day\n", budAvg));
			Report.costSummary.append(String.format("Average Actual man-hours: %,.2f per day\n", actHrsAvg));
			Report.costSummary.append(String.format("Average Remaining man-hours: %,.2f per day\n", remHrsAvg));

			long endTime = System.currentTimeMillis();
			// The elapsed time covers loading and splitting the file as well as the counting.
			Report.fileSummary.append(String.format("Total processing time: %d milliseconds\n", endTime - startTime));
		}catch(Exception e){
			throw e;
		}
	}
}
