/*
 * Click handler for a row's thumbnail. It shows details for the puzzle at its stored group and
 * child positions, and that puzzle is looked up when the click happens, not when the listener is
 * made.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class PuzzleRowClickListener implements View.OnClickListener {
	private final PuzzleRowView owner;
	private final int groupIndex;
	private final int childIndex;

	PuzzleRowClickListener(PuzzleRowView owner, int groupIndex, int childIndex) {
		this.owner = owner;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	public void onClick(View v) {
        Crosswords.showPuzzleDetails(Crosswords.adapter.getPuzzle(groupIndex,childIndex));
	}
}
