package com.lorvevel.CrosswordLib;

/**
 * Posted to the UI thread after the pen/pencil marks of the current word were toggled: redraws the
 * board, the clue bar and the clue lists.
 */
final class FillActiveWordTask implements Runnable {
	public void run() {
		Game.refreshViews("main");
	}
}
