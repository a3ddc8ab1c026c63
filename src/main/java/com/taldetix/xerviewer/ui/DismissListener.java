package com.taldetix.xerviewer.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissListener implements OnClickListener
{
	final Home home;
	DismissListener(Home home)
	{
		this.home = home;
	}

	/**
	 * Does nothing extra, since the dialog button already closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}	
}
