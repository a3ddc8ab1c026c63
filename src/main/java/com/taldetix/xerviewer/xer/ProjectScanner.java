/*
 * Lists an XER file's exported projects so that one can be chosen before ProjectReport runs. scan
 * clears Report.fileSummary and keeps the PROJECT rows whose export_flag is Y. Only when more than
 * one qualifies does it write a header, one "short name - name" line per project and a blank line,
 * and store ProjectInfo objects in Report.projects with multipleProjects set. Nothing here resets
 * those two fields, so with a single project they keep any earlier values.
 */
package com.taldetix.xerviewer.xer;

import com.taldetix.xerviewer.model.ProjectInfo;
import com.taldetix.xerviewer.util.Formats;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ProjectScanner {

	public static void scan(String fileName, String path) {

		XerFile xerFile = new XerFile(fileName, path);
		Report.fileSummary.setLength(0);
		ArrayList projects = new ArrayList();
		// If the file did not load, readTable returns null and this iterator call throws
		// NullPointerException.
		Iterator itProjects = xerFile.readTable(TableType.PROJECT).iterator();
		ArrayList wbsRows = xerFile.readTable(TableType.PROJWBS);

		// loop and select all projects with export flag = Y
		while (itProjects.hasNext()) {
			Hashtable hsTemp = (Hashtable) itProjects.next();
			if (((String) hsTemp.get("export_flag")).equals("Y")) projects.add(hsTemp);
		}

		List pjs = new ArrayList<ProjectInfo>();
		if (projects.size() > 1) {
			Report.fileSummary.append(String.format("Multiple projects (%d) detected in a single XER file:\n", projects.size()));
			Iterator itList = projects.iterator();
			while (itList.hasNext()) {
				Hashtable inProject = (Hashtable) itList.next();
				String wbsName = Formats.blank;
				Iterator itWbs = wbsRows.iterator();
				while (itWbs.hasNext()) {
					Hashtable inWbs = (Hashtable) itWbs.next();
					// The first row with a matching proj_id names the project; with no match the
					// name stays blank.
					if (((String) inWbs.get("proj_id")).equals(inProject.get("proj_id"))) {
						wbsName = (String) inWbs.get("wbs_name");
						break;
					}
				}

				Report.fileSummary.append(String.format("\t%s - %s\n", inProject.get("proj_short_name"), wbsName));

				// proj_id must be an integer string; anything else throws NumberFormatException
				// partway through the listing.
				ProjectInfo pi = new ProjectInfo(Integer.parseInt((String) inProject.get("proj_id")), (String) inProject.get("proj_short_name"), wbsName);
				pjs.add(pi);
			}

			Report.fileSummary.append("\n");
			if (pjs.size() > 1) {
				Report.multipleProjects = true;
				Report.projects = pjs;
			}
		}
	}
}
