/*
 * Dismisses the dialog on click without refreshing the list or changing edit mode, unlike the
 * refresh and reset listeners.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissPuzzleDialogListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	DismissPuzzleDialogListener (Crosswords crosswords)
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
}
