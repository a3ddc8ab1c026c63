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
	 * The dialog button already closes the dialog; this closes the progress dialog that
	 * ConfirmListener opened.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		home.progressDialog.dismiss();
	}	
}
