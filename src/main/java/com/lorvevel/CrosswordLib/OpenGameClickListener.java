/*
 * Starts the Game activity for the stored puzzle ID, passed as the "puzzleId" extra, then finishes
 * the file browser so that going back does not return to it.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenGameClickListener implements DialogInterface.OnClickListener {
	final int puzzleId;
	
	OpenGameClickListener(int id)
	{
		this.puzzleId = id;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		
		Intent intent = new Intent(PuzzleFileBrowser.context, Game.class);
		
		intent.putExtra("puzzleId", puzzleId);
		
		PuzzleFileBrowser.context.startActivity(intent);
		PuzzleFileBrowser.activity.finish();
	}
}
