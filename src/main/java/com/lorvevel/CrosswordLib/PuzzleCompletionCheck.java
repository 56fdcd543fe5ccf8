/*
 * Runnable that decides whether a puzzle is finished and, the first time it is for a given
 * puzzleId, records the result. Encrypted puzzles are judged by InputHandler.checkChecksum and
 * others by isPuzzleSolved; foundDisc true means not finished. Recording writes preferences, marks
 * the database row 100 percent, saves progress, refreshes the options menu, may send a sync and
 * shows the solved popup.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

final class PuzzleCompletionCheck
implements Runnable
{
  final CrosswordPuzzle puzzle;
  final int puzzleId;
  final int time;
  
  PuzzleCompletionCheck(CrosswordPuzzle paramAnswers, int paramInt1, int paramInt2)
  {
    this.puzzle = paramAnswers;
    this.puzzleId = paramInt1;
    this.time = paramInt2;
  }
  
   @SuppressLint("NewApi")
   public void run() {
	   AppLog.log(Game.TAG, "check ");
	    boolean foundDisc;
	    if (Game.encrypted) {
	      try
	      {
	    	  // An exception sets foundDisc true, so the completion steps below are skipped.
	    	  foundDisc = !InputHandler.checkChecksum();
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        foundDisc = true;
	      }
	    } else {
	    	  AppLog.log(Game.TAG, "here 1.0");
	    	  foundDisc = !InputHandler.isPuzzleSolved(puzzle);
	    }
	    AppLog.log(Game.TAG, "foundDisc " + foundDisc);
	    // The puzzleCompleted flag written below keeps later runs for the same puzzle from
	    // repeating these steps.
	    if ((!foundDisc) && (!Game.prefs.getBoolean("puzzleCompleted" + puzzleId, false)))
	    {
	      SharedPreferences.Editor editor = Game.prefs.edit();
	      editor.putBoolean("puzzleCompleted" + puzzleId, true);
	      editor.putInt("displayedErrorCountValue" + puzzleId, Game.displayedErrorCount);
	      editor.putInt("finalTime" + puzzleId, time);
	      editor.putInt("hints" + puzzleId, CrosswordPuzzle.puzzleCount);
	      // apply updates the in-memory preferences at once and writes to disk asynchronously.
	      editor.apply();
	      // A database or save failure is printed and does not stop the steps that follow.
	      try
	      {
	        PuzzleDatabase DB = new PuzzleDatabase(Game.appContext);
	        DB.open();
	        DB.updatePercentComplete(puzzleId, 100L);
	        DB.close();
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	      try
	      {
	        Game.saveProgress(puzzle);
	      }
	      catch (Exception localException2)
	      {
	        localException2.printStackTrace();
	      }
	      if (Build.VERSION.SDK_INT >= 11) {
	        Game.activity.invalidateOptionsMenu();
	      }
	      // Syncing needs the accountVal preference and a puzzle not marked as revealed.
	      if ((Game.prefs.getBoolean("accountVal", false)) & (!Game.prefs.getBoolean("puzzleRevealed" + puzzleId, false)))
	      {
	        if ((CrosswordPuzzle.puzzleCount == 0) & (Game.displayedErrorCount < 3)) {
	          Game.sendPuzzleSync(puzzleId, puzzle, time);
	        } else {
	    		Game.sendPuzzleSync(puzzleId, puzzle, time);
	        }
	      }
	      Game.showSolvedPopup(Game.displayedErrorCount);
	    }
	  }
   
}
