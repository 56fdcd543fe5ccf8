/*
 * Dialog button listener that blanks the player's entries across the whole grid, then asks the
 * grid view, puzzle list and bottom panel to redraw.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClearPuzzleClickListener implements DialogInterface.OnClickListener {
	final Game game;
	
	ClearPuzzleClickListener(Game game) {
		
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		for (int c=0; c < Game.solutionGrid[0].length; c++) {
			for (int r=0; r < Game.solutionGrid.length; r++) {
				// Squares whose lockedGrid entry is '.' are skipped entirely.
				if (Game.lockedGrid[r][c] != '.') {
					// reset every filled square that is not a block back to empty
					if (Game.solutionGrid[r][c] != '-' && Game.solutionGrid[r][c] != '.') {
						Game.solutionGrid[r][c] = '-';
					}
				}
			}
		}
		Game.gridView.invalidate();
		Game.puzzleListAdapter.notifyDataSetChanged();
		Game.bottomPanel.invalidate();
	}
}
