/*
 * Popup dismiss listener that calls dismiss on the shared leaderboard popup whenever it is
 * notified.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class DismissLeaderboardPopupListener implements PopupWindow.OnDismissListener {
	final Game game;

	DismissLeaderboardPopupListener(Game game) {
		this.game = game;
	}

	@Override
	public void onDismiss() {
		Game.leaderboardPopup.dismiss();
	}
}
