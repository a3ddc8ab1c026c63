package com.taldetix.xerviewer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldetix.xerviewer.R;
import com.taldetix.xerviewer.xer.Report;

/**
 * First tab, showing the file summary plus buttons to pick a file and to open the full report.
 */
public class XerFragment extends Fragment implements OnClickListener
{
	Button fileChooserButton, viewReportButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set the view for the XER Fragment
		View view = inflater.inflate(R.layout.frag_xer, container, false);
		// Find the textview and inject the value of the xer file summary
		TextView txtXer = view.findViewById(R.id.txtDataXer);
		txtXer.setText(Report.fileSummary);	
		
		// Initialise the file chooser & view report button
		fileChooserButton = view.findViewById(R.id.btnFileChooser);
		fileChooserButton.setOnClickListener(this);
		viewReportButton = view.findViewById(R.id.btnViewReport);
		viewReportButton.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v)
	{
		Intent fullReport;
		switch (v.getId())
		{
		case R.id.btnFileChooser:	
			// Start the activity for result
			Intent fileChooser = new Intent(getActivity(), FileChooser.class);
			// Started from the activity, not the fragment, so the result arrives in
			// Home.onActivityResult with request code 1, which Home checks.
			getActivity().startActivityForResult(fileChooser, 1);
			break;
		case R.id.btnViewReport:
			fullReport = new Intent(getActivity(), FullReport.class);
			startActivity(fullReport);
			break;
		}
	}
}
