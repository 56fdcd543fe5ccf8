/*
 * Main-thread step after the preference reload: it closes the leaderboard popup if one exists and
 * is showing, then invalidates the grid so it redraws.
 */
package com.lorvevel.CrosswordLib;

class DismissAndRedrawRunnable implements Runnable {
	final PrefsReloadRunnable task;

	DismissAndRedrawRunnable(PrefsReloadRunnable task) {
		this.task = task;
	}

	public void run() {
		if (Game.leaderboardPopup != null && Game.leaderboardPopup.isShowing()) {
			Game.leaderboardPopup.dismiss();
		}

		Game.gridView.invalidate();
	}
}
