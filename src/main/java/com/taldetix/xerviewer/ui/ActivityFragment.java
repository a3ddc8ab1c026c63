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
 * Activity tab, showing Report.activitySummary.
 */
public class ActivityFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set the view for the Activity Fragment
		View view = inflater.inflate(R.layout.frag_activity, container, false);
		// Find the textview and inject the value of the activity summary
		TextView txtAct = view.findViewById(R.id.txtDataAct);
		txtAct.setText(Report.activitySummary);	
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
		if (isVisibleToUser && this.getView() != null)
		{
			TextView txtDataAct = this.getView().findViewById(R.id.txtDataAct);
			if (txtDataAct != null) txtDataAct.setText(Report.activitySummary);
		}
	}
}
