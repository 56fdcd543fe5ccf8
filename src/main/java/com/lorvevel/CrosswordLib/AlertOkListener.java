/*
 * Handles the OK button of alerts built by UrlDownloadView.showAlert. Only when the last message
 * shown was "Account Created" does it toggle the soft keyboard and close the activity; any other
 * message just closes the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class AlertOkListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		if (UrlDownloadView.message.equals("Account Created")) {
			UrlDownloader.imm.toggleSoftInput(
					InputMethodManager.SHOW_FORCED, 0);
			((Activity) UrlDownloader.appContext).finish();
		}
	}

}
