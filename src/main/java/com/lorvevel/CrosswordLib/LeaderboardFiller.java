/*
 * Handler task that rebuilds both leaderboard lists from the data parseLeaderboards just stored.
 */
package com.lorvevel.CrosswordLib;

class LeaderboardFiller implements Runnable {
	
	final LeaderboardRefresher refresher;
	
	LeaderboardFiller(LeaderboardRefresher refresher) {
		
		this.refresher = refresher;
	}

	@Override
	public void run() {
		
		refresher.owner.populateLeaderboards();
	}
}
