/*
 * Writes the report for Home's chosen file and project index on a background thread. Then, on the
 * UI thread, it closes the progress dialog and fills the XER and Project text views from Report.
 * The raw AsyncTask callbacks cast their arguments and hand them to the typed helpers process,
 * updateProgress and showResult.
 */
package com.taldetix.xerviewer.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.taldetix.xerviewer.R;
import com.taldetix.xerviewer.xer.ProjectReport;
import com.taldetix.xerviewer.xer.Report;
import com.taldetix.xerviewer.util.Formats;

@SuppressWarnings("rawtypes")
class ProcessTask extends AsyncTask
{
	final Home home;
	ProcessTask(Home home)
	{
		this.home = home;
	}

	protected String process(Void... params)
	{
		try 
		{
			// Write the report based on the selected file & index
			ProjectReport.writeReport(Home.fileName, 
							   Home.filePath, home.selectedIndex);
		} 
		catch (Exception e) 
		{
			// A failed report is only logged; showResult still runs and shows whatever Report then
			// holds.
			Log.e ("XER_VIEWER", "Exception", e);
		}
		return Formats.blank;
	}

	protected void updateProgress(Integer... progress)
	{
		// Not used
	}

	protected void showResult(String result)
	{
		home.progressDialog.dismiss();
		// Update the value of the text for reporting
		TextView txtDataXer = home.findViewById(R.id.txtDataXer);
		txtDataXer.setText(Report.fileSummary);
		TextView txtDataPrj = home.findViewById(R.id.txtDataPrj);
		txtDataPrj.setText(Report.projectSummary);
	}	

	@Override
	protected Object doInBackground(Object[] params)
	{
		return process((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showResult((String) result);
	}

	@Override
	protected void onPreExecute()
	{
	}

	@Override
	protected void onProgressUpdate(Object[] progress)
	{
		updateProgress((Integer[]) progress);
	}
}
