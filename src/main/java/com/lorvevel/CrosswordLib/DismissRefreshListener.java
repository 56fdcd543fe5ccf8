/*
 * Closes the dialog, rebuilds the puzzle list and clears edit mode, in that order. It then
 * invalidates the adapter, so the rows redraw after the list and the flag have changed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissRefreshListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	DismissRefreshListener (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        crosswords. refreshPuzzleList();
        Crosswords.editMode = false;
		Crosswords.puzzleAdapter.notifyDataSetInvalidated();
    }
}
