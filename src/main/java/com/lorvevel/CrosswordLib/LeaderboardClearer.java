/*
 * Handler task that removes all rows from both leaderboard containers and redraws the panel; it
 * needs buildInfoView to have run.
 */
package com.lorvevel.CrosswordLib;

class LeaderboardClearer implements Runnable {
	
	final LeaderboardRefresher refresher;
	
	LeaderboardClearer(LeaderboardRefresher refresher) {
		
		this.refresher = refresher;
	}
	
	@Override
	public void run() {
		Clue.noHintsContainer.removeAllViews();
		Clue.hintsContainer.removeAllViews();
		Clue.infoLayout.postInvalidate();
	}
}
