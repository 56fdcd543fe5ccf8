/*
 * Click handler for a down-list row's link button that passes the answer of the clue at its stored
 * position to Game.flagAnswer.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class HeaderClueRowClickListener implements android.view.View.OnClickListener {
	
	final HeaderClueRowView row;
	final int position;
	
	HeaderClueRowClickListener(HeaderClueRowView row, int position) {
		this.row = row;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		Game.flagAnswer(Game.clueEntries[position].answer);
		
	}

}
