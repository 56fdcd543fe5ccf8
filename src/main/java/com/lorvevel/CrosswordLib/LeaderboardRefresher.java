/*
 * Posts a clear, parses both boards on the current thread, then posts a fill that sees the new
 * lists.
 */
package com.lorvevel.CrosswordLib;

class LeaderboardRefresher implements Runnable {

	final Clue owner;
	
	LeaderboardRefresher(Clue owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void run() {

		Clue.handler.post(new LeaderboardClearer(this));
		owner.parseLeaderboards();
		Clue.handler.post(new LeaderboardFiller(this));
	}
}
