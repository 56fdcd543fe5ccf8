/*
 * Dialog confirm handler that writes the current time as the current puzzle's deleted date in the
 * database, then closes the puzzle.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SaveProgressClickListener implements DialogInterface.OnClickListener {
	final Game game;

	SaveProgressClickListener(Game game) {
		this.game = game;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			PuzzleDatabase db = new PuzzleDatabase(Game.appContext);

			// If open fails, a new database object is opened once more. A second failure reaches
			// the outer catch, so the puzzle is not closed.
			try {
				db.open();
			} catch (Exception e) {
				e.printStackTrace();
				db = new PuzzleDatabase(Game.appContext);
				db.open();
			}

			db.updateDeletedDate(Game.puzzleId, System.currentTimeMillis());
			db.close();

			Game.closePuzzle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
