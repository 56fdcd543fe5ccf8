/*
 * Posted to the BackgroundWorker when a puzzle is finished. Unless the puzzleCompleted preference
 * for this id is set, it records 100 percent in PuzzleDatabase and saves progress, each in its own
 * try so one failure doesn't skip the other. It then builds the completion views and queues the
 * handler tasks that show them, the time and the boards.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;
import android.widget.LinearLayout;

class CompletionTask implements Runnable {
	
	final CompletionScreen owner;
	final Game game;
	final LinearLayout topLayout;
	final LinearLayout bottomLayout;

	CompletionTask(CompletionScreen owner, Game game, LinearLayout topLayout, LinearLayout bottomLayout) {
		
		this.owner = owner;
		this.game = game;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
	}
	
	@Override
	public void run() {
		
		try {
			if(!CompletionScreen.prefs.getBoolean("puzzleCompleted" + owner.puzzleId, false)){
				// Set puzzle to 100% complete
				try {
					PuzzleDatabase pDB = new PuzzleDatabase(CompletionScreen.context);
					pDB.open();
					pDB.updatePercentComplete(owner.puzzleId, 100L);
					pDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					Game.saveProgress(CompletionScreen.puzzle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			final LinearLayout panelLayout = CompletionScreen.buildCompletionView();
			
			CompletionScreen.handler.post(new ShowBoardTask(this, panelLayout));
			
			// Must follow buildCompletionView, since the CongratsTask it posts writes to the views
			// built there; handler order is ShowBoard, Congrats, Invalidate, Refresh,
			// InvalidateLater.
			CompletionScreen.formatCompletionTime();
			
			CompletionScreen.handler.post(new InvalidateTask(this));
			
			CompletionScreen.handler.post(new RefreshTask(this));
			
			Log.i("zl", "mSettings.getBoolean(Settings.SHOW_LEADER_BOARDS, true) " + CompletionScreen.prefs.getBoolean("showLeaderBoards", true));
			
			if (CompletionScreen.prefs.getBoolean("showLeaderBoards", true)){
				owner.startScoreRefresh();
			}
			
			CompletionScreen.handler.post(new InvalidateLaterTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
