package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ShowMessageClickListener implements DialogInterface.OnClickListener {
	final Game game;
	final String message;

	ShowMessageClickListener(Game game, String message) {
		this.game = game;
		this.message = message;
	}

	/**
	 * The button press shares the solve time captured at construction.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Game.shareResult(message);
	}
}
