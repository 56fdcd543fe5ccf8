/*
 * Handler for taps on clue rows. Tapping the clue already selected flips the grid's entry
 * direction; tapping any other row selects that position in the clue list adapter.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		parent.getSelectedItemPosition();

		AppLog.log("SampleApp", "Click on position ONCLICK" + position);

		// The null checks send the first tap, made while nothing is selected, to the selection
		// branch.
		if (Game.currentSelection != null && Game.currentSelection.clue != null && Game.currentSelection.clue.index == position) {
			Game.gridView.toggleDirection();
		} else {
			Game.clueListAdapter.selectPosition(position);
		}
	}
}
