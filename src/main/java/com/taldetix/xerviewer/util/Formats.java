/*
 * Shared format strings; timestampFormat takes one date/time argument reused by every %< field,
 * then level, type and message.
 */
package com.taldetix.xerviewer.util;

public class Formats {
    public static String blank = "";
    public static String mailtoFormat = "mailto:%s";
    public static String httpFormat = "http://%s";
    public static String httpsFormat = "https://%s";
	public static String timestampFormat = "TimeStamp:%tY%<tm%<td%<tH%<tM%<tS%<tL | LogLevel:%s| Type:%s | Message: '%s'";
}
