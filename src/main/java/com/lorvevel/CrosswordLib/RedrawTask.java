package com.lorvevel.CrosswordLib;

/**
 * Started on its own thread by a touch-down on the soft keyboard: redraws the board and the clue
 * bar, which show the key being held.
 */
final class RedrawTask implements Runnable {
	public void run() {
		Game.gridView.postInvalidate();
		Game.bottomPanel.postInvalidate();
	}
}
