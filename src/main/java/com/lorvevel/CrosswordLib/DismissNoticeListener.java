/*
 * Closes the dialog whichever button was pressed; no puzzle list or edit mode state is changed
 * here.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissNoticeListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	DismissNoticeListener ( Crosswords crosswords )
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
