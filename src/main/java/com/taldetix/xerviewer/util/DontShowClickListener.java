/*
 * Click handler for the rate dialog's "No, thanks" button: given an editor, it sets dontshowagain
 * to true and commits synchronously, then dismisses the dialog in either case.
 */
package com.taldetix.xerviewer.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowClickListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;

	DontShowClickListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
