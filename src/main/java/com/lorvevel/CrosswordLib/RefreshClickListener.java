package com.lorvevel.CrosswordLib;

import android.view.View;

/**
 * Listener for the "Complete" row of the puzzle information view.
 */
final class RefreshClickListener implements View.OnClickListener {
	/**
	 * Refreshes completion through the owner Clue was built with.
	 */
	public void onClick(View v) {
		Clue.refreshAll();
	}
}
