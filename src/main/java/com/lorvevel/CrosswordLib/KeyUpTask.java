package com.lorvevel.CrosswordLib;

/**
 * Started on its own thread by a touch-down on the soft keyboard: waits for the key to be released
 * and then redraws the keyboard and the key preview, so the held key is no longer shown.
 */
final class KeyUpTask implements Runnable {
	public void run() {
		try {
			while (Game.keyTouchActive) {
				Thread.sleep(50L);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Game.keyboardView.postInvalidate();
		Game.hintView.postInvalidate();
	}
}
