/*
 * Hint action that marks a return from settings with the hints reset chosen and starts
 * DelayedFlipTask on a new thread. It then restores the clue mode, relabels the button, closes the
 * popup and refreshes the board.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import com.lorvevel.Crosswords.R;

final class HintsResetClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Game.returnedFromSettings = true;
		Game.hintsResetSelected = true;
		// Both flags are set before the thread starts, so the task can read them.
		new Thread(new DelayedFlipTask()).start();
		Game.clueMode = Game.previousClueMode;
		((RippleButton) Game.toolbar.findViewById(R.id.action_hints)).setText("Hints");

		if (Game.hintsPopup != null) {
			Game.hintsPopup.dismiss();
		}

		Game.refreshBoard(false);
	}
}
