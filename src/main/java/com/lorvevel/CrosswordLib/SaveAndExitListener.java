/*
 * Handles the dialog button by opening a new PuzzleDatabase on ClueListAct.appContext, which
 * replaces the static puzzleDb. It stamps the current puzzle's deleted date with the current time
 * in milliseconds, closes the database, then finishes the activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SaveAndExitListener implements DialogInterface.OnClickListener {
	final ClueListAct activity;
	
	SaveAndExitListener(ClueListAct activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        ClueListAct.puzzleDb = new PuzzleDatabase(ClueListAct.appContext);
        ClueListAct.puzzleDb.open();
        ClueListAct.puzzleDb.updateDeletedDate(ClueListAct.puzzleId, System.currentTimeMillis());
        ClueListAct.puzzleDb.close();
        activity.finish();
	}
}
