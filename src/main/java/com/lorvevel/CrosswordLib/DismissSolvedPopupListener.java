/*
 * Popup dismiss listener that calls dismiss on the shared solved popup whenever it is notified.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class DismissSolvedPopupListener implements PopupWindow.OnDismissListener {
	final Game game;

	DismissSolvedPopupListener(Game game) {
		this.game = game;
	}

	@Override
	public void onDismiss() {
		Game.solvedPopup.dismiss();
	}
}
