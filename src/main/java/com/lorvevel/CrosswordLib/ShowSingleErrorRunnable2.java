/*
 * Shows the clear-error dialog with the count in its text; a count of 1 gives "1 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ShowSingleErrorRunnable2 implements Runnable {
	final Game game;
	final int errorCount;

	ShowSingleErrorRunnable2(Game game, int errorCount) {
		this.game = game;
		this.errorCount = errorCount;
	}

	public void run() {
		Game.showClearErrorDialog(errorCount + " Error Found");
	}
}
