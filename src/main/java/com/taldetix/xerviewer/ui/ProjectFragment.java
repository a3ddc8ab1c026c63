package com.taldetix.xerviewer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetix.xerviewer.R;
import com.taldetix.xerviewer.xer.Report;

/**
 * Project tab, showing Report.projectSummary.
 */
public class ProjectFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set the view for the Project Fragment
		View view = inflater.inflate(R.layout.frag_project, container, false);
		// Find the textview and inject the value of the proj summary
		TextView txtPrj = view.findViewById(R.id.txtDataPrj);
		txtPrj.setText(Report.projectSummary);	
		// Return view
		return view;
	}
	
	/**
	 * The pager creates neighbouring pages ahead of time, so the text is refreshed whenever the
	 * tab becomes visible. This picks up a report written since. getView is null before
	 * onCreateView has run.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && this.getView() != null) 
		{
			TextView txtDataPrj = this.getView().findViewById(R.id.txtDataPrj);
			if (txtDataPrj != null) txtDataPrj.setText(Report.projectSummary);
		}
	}
}
