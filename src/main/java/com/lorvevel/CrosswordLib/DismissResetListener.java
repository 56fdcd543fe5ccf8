/*
 * Follows the same steps as DismissRefreshListener: close the dialog, refresh the puzzle list,
 * clear the static edit mode flag, then invalidate the adapter so the rows redraw.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissResetListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	DismissResetListener (Crosswords crosswords )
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
