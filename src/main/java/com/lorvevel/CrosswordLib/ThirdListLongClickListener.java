/*
 * A long press on the hints list selects that row and replaces currentSelection only if it is
 * missing or different. It then refreshes and toggles hints, returning true to consume the press,
 * and exceptions are ignored.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class ThirdListLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			try {
                hintsAdapter.setSelectedPosition(position);

				if (currentSelection == null || currentSelection.entry == null || currentSelection.entry.index != position) {
					currentSelection = new ClueSlot(clueEntries[position]);
				}
				
				refreshNoSlide("pL3");
				Game.toggleHints();
			} catch (Exception e) {

			}
			return true;
		}

	}
