/*
 * Main-thread step after the progress reload: it invalidates the grid first, then closes the
 * leaderboard popup if one exists and is showing.
 */
package com.lorvevel.CrosswordLib;

class DismissProgressRunnable implements Runnable {
	final SaveProgressRunnable2 task;

	DismissProgressRunnable(SaveProgressRunnable2 task) {
		this.task = task;
	}

	public void run() {
		Game.gridView.invalidate();
		if (Game.leaderboardPopup != null && Game.leaderboardPopup.isShowing()) {
			Game.leaderboardPopup.dismiss();
		}
	}
}
