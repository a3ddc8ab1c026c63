/*
 * Static state written by ProjectScanner and ProjectReport: each summary builder holds a
 * not-loaded notice until one of them clears and refills it, and multipleProjects with projects
 * record a scan that found several exported projects.
 */
package com.taldetix.xerviewer.xer;

import com.taldetix.xerviewer.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class Report {
	public static StringBuilder fileSummary = new StringBuilder("P6 XER file has not been loaded!");
	public static StringBuilder projectSummary = new StringBuilder("P6 XER file has not been loaded!");
	public static StringBuilder wbsSummary = new StringBuilder("P6 XER file has not been loaded!");
	public static StringBuilder activitySummary = new StringBuilder("P6 XER file has not been loaded!");
	public static StringBuilder costSummary = new StringBuilder("P6 XER file has not been loaded!");
	public static Boolean multipleProjects = false;
	public static List	  projects		  = new ArrayList<ProjectInfo>();
}
