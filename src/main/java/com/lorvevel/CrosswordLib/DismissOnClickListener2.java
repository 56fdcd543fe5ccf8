/*
 * Dialog button handler whose onClick just dismisses the dialog it was clicked in; it also holds a
 * MorePuzzles reference.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissOnClickListener2 implements DialogInterface.OnClickListener {
	
	final MorePuzzles puzzles;
	
	DismissOnClickListener2(MorePuzzles puzzles)
	{
		this.puzzles = puzzles;
		
	}
    public void onClick(DialogInterface dialog, int which) {
	// just dismiss the dialog
    	
    	dialog.dismiss();
	    }
	}
