/*
 * Stamps the puzzle's deleted date with the current time, then finishes the game screen with a
 * slide transition.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SaveAndExitClickListener implements DialogInterface.OnClickListener {
    final Game game;

    SaveAndExitClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        PuzzleDatabase dbc = new PuzzleDatabase(Game.appContext);
        // Database errors are not caught here, so they propagate and the screen stays open.
        dbc.open();
        dbc.updateDeletedDate(Game.puzzleId, System.currentTimeMillis());
        dbc.close();
        game.finish();
        game.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
