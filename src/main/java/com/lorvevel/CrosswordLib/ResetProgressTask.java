/*
 * Resets the selection to position 0, rebuilds the list and notifies the adapter of the change.
 */
package com.lorvevel.CrosswordLib;

class ResetProgressTask implements Runnable 
{
	final Crosswords crosswords;

	ResetProgressTask ( Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void run () {
		try {
			Crosswords.selectedPosition = 0;
			try
			{
				// A rebuildList failure is printed whatever the debug setting, and the adapter is
				// still notified afterwards.
				crosswords.rebuildList();
			}catch (Exception e)
			{
				e.printStackTrace();
			}

			Crosswords.puzzleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			if (Crosswords.debug) {
				e.printStackTrace();
			}
		}
	}
}
