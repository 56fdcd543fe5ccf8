/*
 * Dialog button handler that backs out of a cancel request: it resets both shared cancel flags to
 * false before cancelling the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final Game game;

	CancelDialogClickListener(Game game) {
		this.game = game;
	}

	public void onClick(DialogInterface dialog, int which) {
		Game.cancelArmed = false;
		Game.cancelConfirmed = false;
		dialog.cancel();
	}
}
