/*
 * Finishes the Home activity when the user answers Yes to the exit prompt shown by
 * Home.onBackPressed.
 */
package com.taldetix.xerviewer.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitListener implements OnClickListener
{
	final Home home;
	ExitListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		home.finish();	
	}	
}
