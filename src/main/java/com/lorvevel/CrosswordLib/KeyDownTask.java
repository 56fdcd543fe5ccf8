package com.lorvevel.CrosswordLib;

/**
 * Started on its own thread by a touch-down on the soft keyboard: the key click and vibration
 * (Game.playFeedback, which follows the "soundEnabled" and "haptic" settings).
 */
final class KeyDownTask implements Runnable {
	public void run() {
		Game.playFeedback(true);
	}
}
