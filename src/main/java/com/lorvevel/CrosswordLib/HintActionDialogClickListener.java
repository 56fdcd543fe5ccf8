/*
 * Carries out the hint action chosen by item index: toggle hints, show a popup, save and open
 * Disclosure, show dialog 5, or blank letters in the whole grid or the current word. A cell is
 * blanked by writing '-' into solutionGrid; lockedGrid cells holding '.' are never touched.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class HintActionDialogClickListener implements DialogInterface.OnClickListener {
	final Game game;

	HintActionDialogClickListener(Game game) {
		this.game = game;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 4) {
			Game.toggleHints();
		} else if (which == 6) {
			// The popup opens only when the disMulti preference is off (default false) and the
			// hints popup is not already showing.
			if (!Game.prefs.getBoolean("disMulti", false) & !Game.hintsPopup.isShowing()) {
				Game.popupSuppressed = true;
				Game.showPopupAt(200, 200);
			}
		} else if (which == 5) {
			// Progress is saved before Disclosure is started for a result with request code 0.
			Game.saveProgress(Game.puzzle);
			Intent intent = new Intent(Game.activity, Disclosure.class);
			intent.putExtra("puzzleId", Game.puzzleId);
			Game.disclosureOpen = true;
			Game.activity.startActivityForResult(intent, 0);
		} else if (which == 0) {
			((Activity) Game.appContext).showDialog(5);
		} else if (which == 1) {
			// Walks columns by the first row's length and rows by the grid's length. A filled cell
			// is blanked only if it differs from lockedGrid, so 'B' against 'A' becomes '-'.
			for (int i = 0; i < Game.solutionGrid[0].length; i++) {
				for (int j = 0; j < Game.solutionGrid.length; j++) {
					if (Game.lockedGrid[j][i] != '.' && (Game.solutionGrid[j][i] != '-' && Game.solutionGrid[j][i] != '.' && Game.solutionGrid[j][i] != Game.lockedGrid[j][i])) {
						Game.solutionGrid[j][i] = '-';
					}
				}
			}
		} else if (which == 2) {
			// Walks the current word from its start cell, using column+i for ACROSS and row+i
			// otherwise, and blanks every filled cell, right or wrong.
			for (int i = 0; i < Game.currentSelection.length; i++) {
				int x;
				int y;

				if (Game.currentSelection.clue.direction == "ACROSS") {
					x = Game.currentSelection.getRow();
					y = Game.currentSelection.getCol() + i;
				} else {
					x = Game.currentSelection.getRow() + i;
					y = Game.currentSelection.getCol();
				}

				if (Game.lockedGrid[x][y] != '.' && Game.solutionGrid[x][y] != '-' && Game.solutionGrid[x][y] != '.') {
					Game.solutionGrid[x][y] = '-';
				}
			}
		} else if (which == 3) {
			// Walks the current word the same way, but blanks only letters that differ from
			// lockedGrid.
			for (int i = 0; i < Game.currentSelection.length; i++) {
				int x;
				int y;

				if (Game.currentSelection.clue.direction == "ACROSS") {
					x = Game.currentSelection.getRow();
					y = Game.currentSelection.getCol() + i;
				} else {
					x = Game.currentSelection.getRow() + i;
					y = Game.currentSelection.getCol();
				}

				if (Game.lockedGrid[x][y] != '.' && (Game.solutionGrid[x][y] != '-' && Game.solutionGrid[x][y] != '.' && Game.solutionGrid[x][y] != Game.lockedGrid[x][y])) {
					Game.solutionGrid[x][y] = '-';
				}
			}
		}

		// The redraw runs after every choice, including an unmatched index.
		Game.clueListView.invalidate();
		Game.clueListAdapter.notifyDataSetChanged();
		Game.gridView.invalidate();
	}
}
