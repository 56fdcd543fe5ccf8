/*
 * Marks the open puzzle as done by stamping its deleted date with the current time in
 * milliseconds, then closes it.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

final class MarkPuzzleDoneClickListener implements View.OnClickListener {
    public void onClick(View v) {
        try {
            PuzzleDatabase dbc = new PuzzleDatabase(Game.appContext);
            try {
                // A failed open is only printed and the update is still attempted. If that update
                // throws, the outer catch skips closePuzzle.
                dbc.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbc.updateDeletedDate(Game.puzzleId, System.currentTimeMillis());
            dbc.close();
            Game.closePuzzle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
