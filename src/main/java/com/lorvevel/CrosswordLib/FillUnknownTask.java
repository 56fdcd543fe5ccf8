package com.lorvevel.CrosswordLib;

/**
 * Posted to the UI thread after "Convert Entire Puzzle To Pen or Pencil" rewrote the marks: redraws
 * the board, the clue bar and the clue lists.
 */
final class FillUnknownTask implements Runnable {
	public void run() {
		Game.refreshViews("main");
	}
}
