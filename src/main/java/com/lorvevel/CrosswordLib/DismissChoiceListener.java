/*
 * Closes the dialog it is attached to for any button, without touching the puzzle list, the
 * selections or edit mode.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissChoiceListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	DismissChoiceListener (Crosswords crosswords )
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
