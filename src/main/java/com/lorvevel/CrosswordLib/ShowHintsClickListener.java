/*
 * Sets the settings-return flag with hints reset not chosen and starts DelayedFlipTask on a new
 * thread. It then closes any hints popup, restores the clue mode, relabels the button and
 * refreshes the board.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import com.lorvevel.Crosswords.R;

final class ShowHintsClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Game.returnedFromSettings = true;
		Game.hintsResetSelected = false;
		new Thread(new DelayedFlipTask()).start();

		if (Game.hintsPopup != null) {
			Game.hintsPopup.dismiss();
		}

		Game.clueMode = Game.previousClueMode;
		((RippleButton) Game.toolbar.findViewById(R.id.action_hints)).setText("Hints");
		Game.refreshBoard(false);
	}
}
