/*
 * Cancels the dialog after setting ClueListAct's static selectionLocked and cursorHidden flags
 * back to false, so both are cleared before the dialog closes.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelClickListener5 implements DialogInterface.OnClickListener {
	final ClueListAct activity;
	
	CancelClickListener5(ClueListAct activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ClueListAct.selectionLocked = false;
		ClueListAct.cursorHidden = false;
		arg0.cancel();
		return;
	}
}
