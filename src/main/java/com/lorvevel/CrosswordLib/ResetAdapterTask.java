/*
 * Resets the selected row to position 0 and notifies the adapter that its data changed; any
 * exception is printed only when debug is on.
 */
package com.lorvevel.CrosswordLib;

class ResetAdapterTask implements Runnable 
{
	final Crosswords crosswords;

	ResetAdapterTask (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void run () {
		try {
			Crosswords.selectedPosition = 0;			
			Crosswords.puzzleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			if (Crosswords.debug) {
				e.printStackTrace();
			}
		}
	}
}
