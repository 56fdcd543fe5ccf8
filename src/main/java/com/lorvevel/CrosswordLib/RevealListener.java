/*
 * On confirmation, marks the puzzle as revealed in preferences and writes markGrid into
 * solutionGrid wherever the two differ. It then redraws, saves progress, flags a pending result
 * and closes the activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RevealListener implements DialogInterface.OnClickListener {

	final HintsAct activity;

	RevealListener(HintsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		SharedPreferences.Editor editor = HintsAct.prefs.edit();
		editor.putBoolean("puzzleRevealed" + HintsAct.puzzleId, true);
		editor.commit();

		for (int i = 0; i < HintsAct.solutionGrid.length; i++) {

			for (int j = 0; j < HintsAct.solutionGrid[0].length; j++) {

				if (HintsAct.solutionGrid[i][j] != HintsAct.markGrid[i][j]) {
					// A '{' mark is stored as '}', and that cell's across entry takes the down
					// one. Every changed cell gets player mark '4'.
					if (HintsAct.markGrid[i][j] == '{') {
						HintsAct.solutionGrid[i][j] = '}';
						HintsAct.puzzle.acrossClues2[i][j] = HintsAct.puzzle.downClues2[i][j];
						HintsAct.playerGrid[i][j] = '4';
					}
					else {
						HintsAct.solutionGrid[i][j] = HintsAct.markGrid[i][j];
						HintsAct.playerGrid[i][j] = '4';
					}
				}
			}
		}

		HintsAct.boardView.invalidate();

		((HintsAct) HintsAct.appContext).saveProgress();
		HintsAct.resultPending = true;

		activity.finish();

	}

}
