/*
 * Click handler that only dismisses the dialog passed to its constructor, and stores nothing else.
 */
package com.taldetix.xerviewer.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
