/*
 * Popup dismiss listener that calls dismiss on the shared hints popup whenever it is notified.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class DismissHintsPopupListener implements PopupWindow.OnDismissListener {
	final Game game;

	DismissHintsPopupListener(Game game) {
		this.game = game;
	}

	@Override
	public void onDismiss() {
		Game.hintsPopup.dismiss();
	}
}
