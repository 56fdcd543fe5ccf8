/*
 * Shows an OK dialog reading "No Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowNoErrorsRunnable2 implements Runnable {
	final Game game;

	ShowNoErrorsRunnable2(Game game) {
		this.game = game;
	}

	public void run() {
		Game.showOkDialog("No Errors Found");
	}
}
