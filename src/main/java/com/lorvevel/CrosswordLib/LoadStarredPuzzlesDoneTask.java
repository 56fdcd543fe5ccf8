/*
 * Runs after the starred-puzzle load: it dismisses the progress dialog if present, refreshes the
 * list and clears the busy flag.
 */
package com.lorvevel.CrosswordLib;

class LoadStarredPuzzlesDoneTask implements Runnable 
{
	final LoadStarredPuzzlesTask parent;

	LoadStarredPuzzlesDoneTask (LoadStarredPuzzlesTask parent  )
	{
		super();
		this.parent = parent;
	}

	@Override
	public void run () {
		if (Crosswords.progressDialog != null)
		{
			Crosswords.progressDialog.dismiss();
		}
		parent.crosswords. refreshPuzzleList();
		Crosswords.setBusy(false);
	}
}
