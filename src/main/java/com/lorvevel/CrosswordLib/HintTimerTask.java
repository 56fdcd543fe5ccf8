package com.lorvevel.CrosswordLib;

/**
 * Started on its own thread when the clue text of the clue bar is touched: a touch still held after
 * one second opens the hints for the current clue (on the UI thread), and the release that
 * follows does nothing more.
 */
final class HintTimerTask implements Runnable {
	private boolean waited;

	public void run() {
		if (!waited) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (Game.hintTouchActive && Game.barTouched) {
				waited = true;
				Game.mainHandler.post(this);
			}
			return;
		}
		Game.touchHandled = true;
		Game.toggleHints();
	}
}
