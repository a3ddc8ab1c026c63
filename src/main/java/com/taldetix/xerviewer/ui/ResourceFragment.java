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
 * Resource tab, showing Report.costSummary.
 */
public class ResourceFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set the view for the Resource Fragment
		View view = inflater.inflate(R.layout.frag_resource, container, false);
		// Find the textview and inject the value of the resource summary
		TextView txtRes = view.findViewById(R.id.txtDataRes);
		txtRes.setText(Report.costSummary);	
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
			TextView txtDataRes = this.getView().findViewById(R.id.txtDataRes);
			if (txtDataRes != null) txtDataRes.setText(Report.costSummary);
		}
	}
}
