/*
 * Holds one project's numeric id, short name and WBS-derived name, all set once by the
 * constructor; only the two names have getters.
 */
package com.taldetix.xerviewer.model;

public class ProjectInfo {

	private String shortName;
	private String wbsName;
	private Integer id;

	public ProjectInfo(Integer id, String shortName, String wbsName) {
		this.id = id;
		this.shortName = shortName;
		this.wbsName = wbsName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getWbsName() {
		return wbsName;
	}

}
