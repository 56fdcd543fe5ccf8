/*
 * Click listener that opens the WebSite screen on the full leaderboard page for Clue.puzzleId;
 * Clue.context must be an Activity for the cast.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class LeaderboardClickListener implements View.OnClickListener {
	public void onClick(View v) {
		
		Intent i = new Intent(Clue.context, WebSite.class);
		i.putExtra("puzzleId", "https://www.puzzle-site.example/iphone/crosswords/leaderboard/"+Clue.puzzleId);
		((Activity) Clue.context).startActivity(i);
	}

}
