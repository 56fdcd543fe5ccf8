/*
 * A long press on a clue row selects it, refreshes the views and toggles hints. Any exception is
 * ignored, and the press is always reported as handled.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		try {
			Game.clueListAdapter.selectPosition(position);
			Game.refreshViews("pL");
			Game.toggleHints();
		} catch (Exception e) {
			// Ignore
		}

		return true;
	}
}
