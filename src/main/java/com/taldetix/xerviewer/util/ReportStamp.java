/*
 * Gives the current local time as yyyy-MM-dd HH:mm:ss, for stamping reports.
 */
package com.taldetix.xerviewer.util;

import java.util.Date;

/**
 * The date and time at which a report is generated.
 */
public class ReportStamp {
	public static String getStamp() {
		// The %< flag reuses the one Date, so both halves come from the same instant.
		return String.format("%tF %<tT", new Date());
	}
}
