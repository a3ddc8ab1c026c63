/*
 * Starts report writing for the project chosen in Home's Choose Project dialog, using the index
 * held in Home.selectedIndex.
 */
package com.taldetix.xerviewer.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ProjectOkListener implements OnClickListener
{
	final Home home;
	ProjectOkListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Process the selected project
		new ProcessTask(home).execute(new Void[0]);
	}	
}
