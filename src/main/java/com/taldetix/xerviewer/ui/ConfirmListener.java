package com.taldetix.xerviewer.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmListener implements OnClickListener
{
	final Home home;
	ConfirmListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Shown before scanning starts. ProcessTask.showResult, Cancel in the Choose Project
		// dialog (DismissListener), or processXer when the scan fails, dismisses it.
		home.progressDialog.show();
		home.processXer();
	}	
}
