/*
 * Stateless click listener that dismisses whichever dialog invoked it.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DismissPromptListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
