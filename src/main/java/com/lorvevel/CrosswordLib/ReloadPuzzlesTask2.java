/*
 * Clears the busy flag through setBusy(false) without refreshing the puzzle list.
 */
package com.lorvevel.CrosswordLib;

class ReloadPuzzlesTask2 implements Runnable 
{
	final Crosswords crosswords;

	ReloadPuzzlesTask2 ( Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void run () {
		Crosswords.setBusy(false);
	}
}
