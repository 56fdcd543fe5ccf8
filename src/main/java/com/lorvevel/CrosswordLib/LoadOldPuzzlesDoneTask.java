/*
 * Runs after the old-puzzle load: it closes the progress dialog if present, refreshes the list and
 * clears the busy flag.
 */
package com.lorvevel.CrosswordLib;

class LoadOldPuzzlesDoneTask implements Runnable 
{
	final LoadOldPuzzlesTask parent;

	LoadOldPuzzlesDoneTask (LoadOldPuzzlesTask parent )
	{
		super();
		this.parent = parent;
	}

	@Override
	public void run () {
		if (Crosswords.progressDialog != null)
			Crosswords.progressDialog.dismiss();
		parent.crosswords. refreshPuzzleList();
		Crosswords.setBusy(false);
	}
}
