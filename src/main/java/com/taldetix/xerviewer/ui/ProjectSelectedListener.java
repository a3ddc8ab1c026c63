/*
 * Copies the spinner position of the project picked in the Choose Project dialog into
 * Home.selectedIndex, which ProcessTask passes on when it writes the report.
 */
package com.taldetix.xerviewer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ProjectSelectedListener implements OnItemSelectedListener
{
	final Home home;
	ProjectSelectedListener(Home home)
	{
		this.home = home;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		home.selectedIndex = parent.getSelectedItemPosition();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{		
	}
}
