/*
 * Opens MorePuzzles for a result with request code 0. It first records the active puzzle's source
 * through addDependence.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMorePuzzlesListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	OpenMorePuzzlesListener (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		Intent intent = new Intent(Crosswords.context, com.lorvevel.CrosswordLib.MorePuzzles.class);
		try
		{
			// If this throws, for example with no active puzzle, the error is swallowed and the
			// activity still opens.
			Crosswords.addDependence (Crosswords.activePuzzle.source);
		}
		catch (Exception ex)
		{
		}
		Crosswords.openedSubActivity = true;
		Crosswords.activity.startActivityForResult(intent, 0);
	}
}
