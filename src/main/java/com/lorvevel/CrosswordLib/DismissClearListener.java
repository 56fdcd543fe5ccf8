/*
 * Closes the dialog and clears selections, then refreshes the puzzle list and turns edit mode off.
 * Only after that is the adapter invalidated, so the views redraw after all three changes.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClearListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;
	
	DismissClearListener (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}
	
     @Override
     public void onClick ( DialogInterface dialog, int which )
     {
          dialog.dismiss();
          crosswords. clearSelections();
          crosswords. refreshPuzzleList();
          Crosswords.editMode = false;
		  Crosswords.puzzleAdapter.notifyDataSetInvalidated();
     }
}
