/*
 * Clears the four hints reset flags and saves progress, then shows the results. Large layouts get
 * a centered leaderboard popup; others start Disclosure for a result. menuHidden is cleared in
 * both cases.
 */
package com.lorvevel.CrosswordLib;

import android.content.Intent;
import android.view.View;

import com.lorvevel.Crosswords.R;

class ShowPopupOrDisclosureClickListener implements View.OnClickListener {
	final Game game;

	ShowPopupOrDisclosureClickListener(Game game) {
		this.game = game;
	}

	public void onClick(View view) {
		Game.hintsResetA = false;
		Game.hintsResetB = false;
		Game.hintsResetC = false;
		Game.hintsResetD = false;
		Game.saveProgress(Game.puzzle);

		if (Game.isLargeLayout) {
			// The size starts at 400 by 560 dp, converted to pixels, and is clamped to the screen
			// width and to the screen height less 48 dp.
			int popupWidth = (int) (400.0f * Game.displayMetrics.density);
			int popupHeight = (int) (560.0f * Game.displayMetrics.density);

			if (popupWidth > Game.screenWidth) {
				popupWidth = Game.screenWidth;
			}

			if (popupHeight > Game.screenHeight - (48.0f * Game.density)) {
				popupHeight = (int) (Game.screenHeight - (48.0f * Game.density));
			}

			// Centers the popup with integer halves. A 1080 by 1920 screen and a 1000 by 1400
			// popup give x 40 and y 260.
			float x = Game.screenWidth / 2 - popupWidth / 2;
			float y = Game.screenHeight / 2 - popupHeight / 2;
			Game.leaderboardPopup.setWidth(popupWidth);
			Game.leaderboardPopup.setHeight(popupHeight);
			Game.leaderboardContainer.invalidate();
			Game.leaderboardPopup.setAnimationStyle(R.style.PopupAnimation);
			Game.leaderboardPopup.showAtLocation(Game.popupParent, 0, (int) x, (int) y);

			// Leaderboards refresh only while showLeaderBoards is on, which defaults to true.
			if (Game.prefs.getBoolean("showLeaderBoards", true)) {
				Game.leaderboardHelper.refreshLeaderboards();
			}
		} else {
			Intent intent = new Intent(Game.activity, Disclosure.class);
			intent.putExtra("puzzleId", Game.puzzleId);
			Game.disclosureOpen = true;
			game.startActivityForResult(intent, 0);
		}

		Game.menuHidden = false;
	}
}
