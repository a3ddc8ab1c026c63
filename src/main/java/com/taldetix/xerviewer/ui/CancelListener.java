/*
 * Handles the No button of Home's file-processing confirmation dialog by cancelling that dialog,
 * so no scan starts.
 */
package com.taldetix.xerviewer.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelListener implements OnClickListener
{
	final Home home;
	CancelListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}	
}
