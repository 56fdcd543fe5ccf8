/*
 * Hint action that reveals a cell through the grid view, then leaves hint mode: it restores the
 * earlier clue mode, relabels the button "Hints", closes any hints popup and refreshes the board.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import com.lorvevel.Crosswords.R;

final class HintTimerAClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		InputHandler inputHandler = Game.gridView;
		inputHandler.revealCell();
		Game.clueMode = Game.previousClueMode;
		((RippleButton) Game.toolbar.findViewById(R.id.action_hints)).setText("Hints");

		if (Game.hintsPopup != null) {
			Game.hintsPopup.dismiss();
		}

		Game.refreshBoard(false);
		Game.gridView.postRedraw(1000L);
	}
}
