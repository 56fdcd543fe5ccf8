/*
 * Click handler for a clue row's link button that passes the answer of the clue at the stored
 * position to Game.flagAnswer.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class ClueRowClickListener implements android.view.View.OnClickListener {
	
	final ClueRowView row;
	final int position;
	
	ClueRowClickListener(ClueRowView row, int position) {
		this.row = row;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		Game.flagAnswer(Game.clueEntries[position].answer);
		
	}

}
