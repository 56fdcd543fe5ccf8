/*
 * Holds the owning HintsAct but does no work when the dialog button is clicked.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class HintsDismissListener implements DialogInterface.OnClickListener {

	final HintsAct activity;

	HintsDismissListener(HintsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing (dismiss the dialog)
	}

}
