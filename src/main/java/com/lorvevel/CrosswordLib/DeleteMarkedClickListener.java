package com.lorvevel.CrosswordLib;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Edit mode's Delete button: deletes the marked puzzles behind a progress dialog.
 */
class DeleteMarkedClickListener implements DialogInterface.OnClickListener {
	final Crosswords crosswords;

	DeleteMarkedClickListener(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void onClick(DialogInterface dialog, int which) {
		Crosswords.progressDialog = ProgressDialog.show(crosswords, "", "Deleting Puzzles...", true);
		Crosswords.handler.post(new CloseDialogRunnable(crosswords));
	}
}
