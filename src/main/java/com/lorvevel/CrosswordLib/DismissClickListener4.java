/*
 * Dialog button listener whose click takes no action; the game reference is only stored.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {
	final Game game;
	
	DismissClickListener4(Game game) {
		
		this.game = game;
	}
	
	public void onClick(DialogInterface dialog, int id) {
	}
}
