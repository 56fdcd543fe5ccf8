/*
 * Handles a choice from a list dialog by blanking letters in the static ClueListAct.userGrid,
 * where '-' is the blank value, with ClueListAct.markedGrid as the reference. Item 0 blanks every
 * cell, item 1 blanks only cells whose letter differs from markedGrid, item 2 blanks the cells of
 * the current selection, and item 3 blanks the differing cells within that selection. Cells whose
 * markedGrid value is '.' are never changed. Afterwards the clue adapter is notified and the
 * puzzle list is redrawn, whichever item was chosen.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClearLettersListener implements DialogInterface.OnClickListener {
	final ClueListAct activity;
	
	ClearLettersListener(ClueListAct activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (arg1 == 0) {
	        // Both grids are indexed [row][column] and the width is read from row 0, so every row
	        // is assumed to be as long as the first.
	        for (int x = 0; x < ClueListAct.userGrid[0].length; x++) {
	            for (int y = 0; y < ClueListAct.userGrid.length; y++) {
	            	if (ClueListAct.markedGrid[y][x] != '.') {
	            		if (ClueListAct.userGrid[y][x] != '-') {
		            		ClueListAct.userGrid[y][x] = '-'; 
		            	}
	            	}
	            }
	        }
		} else if (arg1 == 1) {
	        for (int x = 0; x < ClueListAct.userGrid[0].length; x++) {
	            for (int y = 0; y < ClueListAct.userGrid.length; y++) {
	            	if (ClueListAct.markedGrid[y][x] != '.') {
	            		// A cell that already equals its markedGrid value is left alone, so only
	            		// entries that differ from markedGrid are blanked.
	            		if (ClueListAct.userGrid[y][x] != '-' && ClueListAct.userGrid[y][x] != ClueListAct.markedGrid[y][x]) {
		            		ClueListAct.userGrid[y][x] = '-'; 
		            	}
	            	}
	            }
	        }
		} else if (arg1 == 2) {
            // Walks currentSelection.length cells from the selection's start cell: ACROSS steps
            // the column and any other direction steps the row. For example, row 2, column 3,
            // length 4 across touches (2,3) through (2,6).
            for (int i = 0; i < ClueListAct.currentSelection.length; i++) {
                int y;
                int x;
                if (ClueListAct.currentSelection.word.direction == "ACROSS") {
                      y = ClueListAct.currentSelection.getRow();
                      x = ClueListAct.currentSelection.getColumn() + i;
                } else {
                      y = ClueListAct.currentSelection.getRow() + i;
                      x = ClueListAct.currentSelection.getColumn();
                }
                
                if (ClueListAct.markedGrid[y][x] != '.') {
            		if (ClueListAct.userGrid[y][x] != '-') {
	            		ClueListAct.userGrid[y][x] = '-'; 
	            	}
            	}
            }			
		} else if (arg1 == 3) {
            // Same walk as item 2, but it keeps letters that match markedGrid.
            for (int i = 0; i < ClueListAct.currentSelection.length; i++) {
                int y;
                int x;
                if (ClueListAct.currentSelection.word.direction == "ACROSS") {
                      y = ClueListAct.currentSelection.getRow();
                      x = ClueListAct.currentSelection.getColumn() + i;
                } else {
                      y = ClueListAct.currentSelection.getRow() + i;
                      x = ClueListAct.currentSelection.getColumn();
                }
                
                if (ClueListAct.markedGrid[y][x] != '.') {
            		if (ClueListAct.userGrid[y][x] != '-' && ClueListAct.userGrid[y][x] != ClueListAct.markedGrid[y][x]) {
	            		ClueListAct.userGrid[y][x] = '-'; 
	            	}
            	}
            }			
		}
			
        // This runs for an unrecognised item too, refreshing the views without changing the grid.
        ClueListAct.clueAdapter.notifyDataSetChanged();
        ClueListAct.puzzleListView.invalidate();
	}
}
