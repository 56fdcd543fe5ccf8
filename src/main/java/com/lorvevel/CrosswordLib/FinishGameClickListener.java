/*
 * Click handler that finishes the Game activity it was built with.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class FinishGameClickListener implements View.OnClickListener {
	final Game game;

	FinishGameClickListener(Game game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		game.finish();
	}
}
