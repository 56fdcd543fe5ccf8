/*
 * A long press on the down list selects the row, converts it to a clueEntries index, and selects
 * that clue if it isn't already current. It then refreshes and toggles hints, returning true to
 * consume the press, and exceptions are ignored.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class SecondListLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			try {
                downAdapter.setSelectedPosition(position);

                int j = position + gridView.findFirstDownClue();

				if (currentSelection == null || currentSelection.entry == null || currentSelection.entry.index != j) {
					currentSelection = new ClueSlot(clueEntries[j]);	
				}
				refreshNoSlide("pL2");
				Game.toggleHints();
			} catch (Exception e) {

			}
			return true;
		}

	}
