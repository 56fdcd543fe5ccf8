/*
 * Dialog button listener with an empty click handler; it keeps the game it was given.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	final Game game;
	
	EmptyClickListener(Game game) {
		
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
