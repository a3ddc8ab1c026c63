/*
 * Handles the rate button: it opens the store's details page for the package of the given context
 * with a VIEW intent, then dismisses the dialog that was passed in.
 */
package com.taldetix.xerviewer.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store, then closes the dialog.
 */
final class RateClickListener implements View.OnClickListener {
	final Context context;
	final Dialog dialog;

	RateClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The package name is read from the context when the button is clicked, so the link always
		// names the running app.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}
}
