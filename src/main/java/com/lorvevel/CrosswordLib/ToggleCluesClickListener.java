/*
 * Toolbar handler that switches the clue mode between 2 and 1. It clears the four hints reset
 * flags, records the new mode as previousClueMode, relabels the clues button and lays out the
 * screen again.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import com.lorvevel.Crosswords.R;

class ToggleCluesClickListener implements View.OnClickListener {
	final Game game;

	ToggleCluesClickListener(Game game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		// Mode 2 goes to 1 with the label "Clues". Any other mode, including hint mode 3, goes to
		// 2 with the label "Grid".
		if (Game.clueMode == 2) {
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			Game.clueMode = 1;
			Game.previousClueMode = Game.clueMode;
			((RippleButton) Game.toolbar.findViewById(R.id.action_clues)).setText("Clues");
			Game.relayoutCurrent();
		} else {
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			Game.clueMode = 2;
			Game.previousClueMode = Game.clueMode;
			((RippleButton) Game.toolbar.findViewById(R.id.action_clues)).setText("Grid");
			Game.relayoutCurrent();
		}
	}
}
