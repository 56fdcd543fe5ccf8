/*
 * Toolbar handler that enters or leaves hint mode 3. In both cases it clears the hints reset flags
 * and the three clue visibility flags, relabels the hints button, lays out the screen again and
 * sets modeOffset to 0.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import com.lorvevel.Crosswords.R;

class ToggleHintsClickListener implements View.OnClickListener {
	final Game game;

	ToggleHintsClickListener(Game game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		if (Game.clueMode == 3) {
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			Game.showAllClues = false;
			Game.hideClues = false;
			Game.hideHints = false;
			// Leaving restores the saved mode, and the next line copies it back, so both fields
			// end up equal.
			Game.clueMode = Game.previousClueMode;
			Game.previousClueMode = Game.clueMode;
			((RippleButton) Game.toolbar.findViewById(R.id.action_hints)).setText("HINTS");
			Game.relayoutCurrent();
			Game.modeOffset = 0;
		} else {
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			Game.showAllClues = false;
			Game.hideClues = false;
			Game.hideHints = false;
			// Entering saves the current mode first so that leaving can restore it. From mode 2,
			// previousClueMode becomes 2 and clueMode becomes 3.
			Game.previousClueMode = Game.clueMode;
			Game.clueMode = 3;
			((RippleButton) Game.toolbar.findViewById(R.id.action_hints)).setText("Grid");
			Game.relayoutCurrent();
			Game.modeOffset = 0;
		}
	}
}
