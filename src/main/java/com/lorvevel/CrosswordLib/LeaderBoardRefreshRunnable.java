/*
 * UI-thread step after a reveal check: refreshes leaderboards via the owning Disclosure when
 * showLeaderBoards is true, its default.
 */
package com.lorvevel.CrosswordLib;

class LeaderBoardRefreshRunnable implements Runnable
{
	final RevealCheckRunnable revealTask;

	LeaderBoardRefreshRunnable(RevealCheckRunnable revealTask1)
	{
		super();
		revealTask = revealTask1;
	}

	@Override
	public void run()
	{
		// Exceptions from the read or the refresh are caught and dropped.
		try {final boolean showLeaderboards = Disclosure.prefs.getBoolean("showLeaderBoards",true);
		if ( showLeaderboards)
		{
			revealTask.disclosure.boardController.refreshLeaderboards();
		}} catch (Exception e) {
			
		}
	}

}
