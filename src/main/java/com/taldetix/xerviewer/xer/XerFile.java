/*
 * Loads an XER text file into memory and turns a named table into a list of maps. The constructor
 * calls load, which reads each line, requires ERMHDR at the start of the first line and % at the
 * start of the others, and records where each %T table begins. The last line must be %E. On
 * success the lines are kept in rows, and version, export date and exporter come from tab fields
 * 1, 2 and 4 of the first line. readTable starts at a table's %T line: the next line gives the
 * field names, and each following %R line becomes a Hashtable.
 */
package com.taldetix.xerviewer.xer;

import android.util.Log;

import com.taldetix.xerviewer.XerException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;

public class XerFile {
	
	public ArrayList rows;
	public String fileName;
	public String directory;
	public String xerVersion;
	public String exportDate;
	public String exportedBy;
	public long fileSize = 0;

	
	public Hashtable tableIndex = new Hashtable();
	public Hashtable tableCache = new Hashtable();
	public Boolean loaded;
	
	//constructor
	public XerFile(String fName, String dir) {
		try {
			fileName = fName;
			directory = dir;
			loaded = load();
			if (loaded) {
				// A first line with fewer than five tab-separated fields throws
				// ArrayIndexOutOfBoundsException, which this IOException catch does not handle.
				String[] headerFields = ((String)rows.get(0)).split("\t");
				xerVersion = headerFields[1];
				exportDate = headerFields[2];
				exportedBy = headerFields[4];
			}
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}
		
	private Boolean load() throws IOException{
		FileInputStream handle = null;
		BufferedReader reader = null;
		boolean good = true;
		try {
			String line;
			int lineNumber;
			ArrayList lines = new ArrayList();
			File file = new File(directory, fileName);	
			handle = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(handle));
			lineNumber = 0;

			line = reader.readLine();
			while (line != null) {
				switch(lineNumber) {
				case 0:
					if(!(line.substring(0,6).trim().equals("ERMHDR"))) {
						good = false;
					}
					break;
				default:
					if(!(line.substring(0,1).trim().equals("%"))) {
						good = false;
					}
				}
				if (good != true) {
					reader.close();
					throw new XerException("Invalid XER file!");
				}
				lines.add(line);
				String [] thisRow = line.split("\t");
				// A repeated table name overwrites the earlier index, so the last %T line with
				// that name wins.
				if (thisRow[0].equals("%T")) {
					String key = thisRow[1];
					tableIndex.put(key, lineNumber);
				}
				lineNumber++;
				line = reader.readLine();	
			}
				
			if(!((String)lines.get(lineNumber-1)).equals("%E")) {
				reader.close();
				throw new XerException("Invalid XER file!");
			}
			
			rows = lines;
			fileSize = file.length();
			System.out.println("XER loaded successfully!");
		} catch (IOException e) {
			Log.e("XER_VIEWER", "The system cannot find the file specified.");
			// Read errors and format errors both leave the file unloaded, so readTable returns null.
			good = false;
		}catch (XerException e) {
			System.out.println(e.getMessage());
			good = false;
		} finally {
			// Also closes the file when a short line or an empty file throws above.
			if (reader != null) reader.close();
		}
		
		return good;	
	}

	public ArrayList readTable(TableType table) {
		try {
			if (!this.loaded) { return null; }
			ArrayList data = new ArrayList();
			Integer thisIndex = (Integer) tableIndex.get(table.toString());
			// A table with field names but no %R rows gives an empty list.
			Boolean rowCheck = ((String)rows.get(thisIndex+2)).split("\t")[0].equals("%R");
			int rowNumber = 2;
	
			// The header keeps its leading %F token, so each row map also gets the key %F mapped
			// to %R.
			String [] header = ((String)rows.get(thisIndex+1)).split("\t");
	
			while (rowCheck) {
				String [] thisRow = ((String)rows.get(thisIndex+rowNumber)).split("\t");
				Hashtable hsRow = new Hashtable();

				// A row shorter than the header gets empty strings for the missing fields; extra
				// fields past the header are dropped.
				for (int x = 0; x < header.length; x++) {
					if (x < thisRow.length) {
						hsRow.put(header[x], thisRow[x]);
					}
					else {
						hsRow.put(header[x], "");
					}
				}
				data.add(hsRow);

				// This looks one line ahead; since load requires a final %E line, the lookahead
				// stays within rows for any table it indexed.
				rowCheck = ((String)rows.get(thisIndex+rowNumber+1)).split("\t")[0].equals("%R");
				rowNumber++;
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
