package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the clue list adapter's selection in step with the list. A newly selected position is
 * passed on unless it is already the current clue.
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (Game.currentSelection == null || Game.currentSelection.clue == null
				|| Game.currentSelection.clue.index != position) {
			Game.clueListAdapter.selectPosition(position);
		}

		AppLog.log("SampleApp", "Click on position ONSEL" + position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Losing the selection is passed on as position -1.
		Game.clueListAdapter.selectPosition(-1);
	}
}
