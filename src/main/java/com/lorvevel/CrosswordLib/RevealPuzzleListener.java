/*
 * Reveals the whole puzzle. It records the reveal in preferences, copies lockedGrid into
 * solutionGrid wherever the two differ, then redraws and restarts input.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RevealPuzzleListener implements DialogInterface.OnClickListener {
    final Game game;

    RevealPuzzleListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        SharedPreferences.Editor e = Game.prefs.edit();
        e.putBoolean("puzzleRevealed" + Game.puzzleId, true);
        // commit writes synchronously, so the flag is stored before the grid changes.
        e.commit();
        for (int i = 0; i < Game.solutionGrid.length; ++i) {
            for (int j = 0; j < Game.solutionGrid[0].length; ++j) {
                // Cells that already match keep their marks. Each changed cell gets mark '4', and
                // a '}' cell also copies its downClues2 entry into acrossClues2.
                if (Game.solutionGrid[i][j] != Game.lockedGrid[i][j]) {
                    if (Game.lockedGrid[i][j] == '}') {
                        Game.solutionGrid[i][j] = '}';
                        CrosswordPuzzle.acrossClues2[i][j] = CrosswordPuzzle.downClues2[i][j];
                        Game.marksGrid[i][j] = '4';
                    } else {
                        Game.solutionGrid[i][j] = Game.lockedGrid[i][j];
                        Game.marksGrid[i][j] = '4';
                    }
                }
            }
        }
        Game.gridView.invalidate();
        InputHandler.restartPuzzle();
    }
}
