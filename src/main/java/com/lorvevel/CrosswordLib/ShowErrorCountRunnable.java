/*
 * Shows the clear-errors dialog with the count in its text; a count of 3 gives "3 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorCountRunnable implements Runnable {
	final Game game;
	final int errorCount;

	ShowErrorCountRunnable(Game game, int errorCount) {
		this.game = game;
		this.errorCount = errorCount;
	}

	public void run() {
		Game.showClearErrorsDialog(errorCount + " Errors Found");
	}
}
