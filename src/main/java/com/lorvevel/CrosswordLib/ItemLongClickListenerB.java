package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListenerB implements AdapterView.OnItemLongClickListener {
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		try {
			Game.acrossAdapter.setSelectedPosition(position);

			// currentSelection is rebuilt when there is none or for a different clue; other
			// failures are ignored.
			if (Game.currentSelection == null || Game.currentSelection.clue == null || Game.currentSelection.clue.index != position) {
				Game.currentSelection = new ClueSlot(Game.clueEntries[position]);
			}

			Game.refreshViews("pL1");
			Game.toggleHints();
		} catch (Exception e) {
			// Ignore
		}

		return true;
	}
}
