/*
 * Runnable that saves the user and solution grids with the preferences through
 * puzzleData.saveState and discards any exception.
 */
package com.lorvevel.CrosswordLib;

class PuzzleSaveTask implements Runnable {
	
	final ClueListAct activity;
	
	PuzzleSaveTask(ClueListAct act)
	{
		activity = act;
	}
	public void run() {
		try
		{
			ClueListAct.puzzleData.saveState(ClueListAct.userGrid, ClueListAct.solutionGrid, ClueListAct.prefs);
		}
		catch(Exception ex)
		{}
		
	}
}
