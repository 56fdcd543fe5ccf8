/*
 * Handles a choice from a puzzle dialog by editing solutionGrid against lockedGrid, then redraws
 * the clue list and the grid whatever the choice. Choice 0 opens dialog 5, and choice 1 resets
 * every letter that differs from lockedGrid across the whole grid to '-'. Choice 2 resets every
 * letter of the current selection, and choice 3 resets only its differing letters.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;

import static com.lorvevel.CrosswordLib.Game.*;

class PuzzleDialogListener implements DialogInterface.OnClickListener {
final Game game;
	PuzzleDialogListener(Game game) {
		this.game = game;	
	}
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {
				((Activity)Game.appContext).showDialog(5);
			} else if (which == 1) {
				for (int i=0; i< solutionGrid[0].length; i++) {
					for (int q=0; q< solutionGrid.length; q++) {
						// Cells are skipped where lockedGrid holds '.' or where solutionGrid
						// already holds '-' or '.'.
						if ((lockedGrid[q][i] != '.') && (solutionGrid[q][i] != '-') && (solutionGrid[q][i] != '.'))
							if (solutionGrid[q][i] != lockedGrid[q][i])
								solutionGrid[q][i] = '-';
					}
				}
			} else if (which == 2) {
				for (int i=0; i< currentSelection.length; i++) {
					int x;
					int y;
					// An across slot advances the column index and a down slot advances the row
					// index, so an across slot at row 3, col 2 with length 4 covers (3,2) to
					// (3,5).
					if (currentSelection.entry.direction == "ACROSS") {
						x = currentSelection.getRow();
						y = currentSelection.getCol() + i;
					} else {
						x = currentSelection.getRow() + i;
						y = currentSelection.getCol();						
					}
					if ((lockedGrid[x][y] != '.') && (solutionGrid[x][y] != '-') && (solutionGrid[x][y] != '.'))
						solutionGrid[x][y] = '-';
				}
			} else if (which == 3) {
				for (int i=0; i< currentSelection.length; i++) {
					int x;
					int y;
					if (currentSelection.entry.direction == "ACROSS") {
						x = currentSelection.getRow();
						y = currentSelection.getCol() + i;
					} else {
						x = currentSelection.getRow() + i;
						y = currentSelection.getCol();						
					}
					if ((lockedGrid[x][y] != '.') && (solutionGrid[x][y] != '-') && (solutionGrid[x][y] != '.'))
						if (solutionGrid[x][y] != lockedGrid[x][y])
							solutionGrid[x][y] = '-';
				}
			}
			clueListView.invalidate();
			clueListAdapter.notifyDataSetChanged();
        	gridView.invalidate();

		}

	}
