/*
 * Dialog button handler that dismisses its dialog for any button.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
