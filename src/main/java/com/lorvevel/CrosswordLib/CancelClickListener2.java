/*
 * Dialog button listener that cancels its dialog when clicked; the button id and stored game are
 * ignored.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final Game game;
	
	CancelClickListener2(Game game) {
		
		this.game = game;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
