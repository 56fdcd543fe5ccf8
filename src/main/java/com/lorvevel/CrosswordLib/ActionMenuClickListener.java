/*
 * Handles a tap in the action menu dialog by its index. Item 0 switches the list into edit mode
 * directly. Items 1 to 5 each call the matching onActionMenu method on Crosswords, and any other
 * index does nothing.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ActionMenuClickListener implements DialogInterface.OnClickListener
{	
	final Crosswords crosswords;

	ActionMenuClickListener (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}
	
     @Override
     public void onClick(DialogInterface dialog, int which) {
           if (which == 0) {
                // editMode is static, so every reader of Crosswords sees the change. The list is
                // refreshed before the adapter is invalidated, so views redraw from the rebuilt
                // data.
                Crosswords.editMode = true;
  				crosswords. refreshPuzzleList();
                Crosswords.puzzleAdapter.notifyDataSetInvalidated();
           } else if (which == 1) {
                crosswords.onActionMenuSecond();
           } else if (which == 2) {
                crosswords.onActionMenuThird();
           } else if (which == 3) {
                crosswords.onActionMenuFourth();
           } else if (which == 4) {
                crosswords.onActionMenuFifth();
           } else if (which == 5) {
                crosswords.onActionMenuSixth();
           }
     }
}
