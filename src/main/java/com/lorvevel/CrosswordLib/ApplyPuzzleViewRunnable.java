/*
 * Puts a loaded puzzle on screen. LoadPuzzleRunnable posts it to Game.mainHandler with the saved
 * cursor offset. It builds and installs the layout, scrolls the clue list and restores the offset,
 * and only then sets Game.puzzleReady and restarts input handling.
 */
package com.lorvevel.CrosswordLib;

import android.view.WindowManager;
import android.widget.ListView;

class ApplyPuzzleViewRunnable implements Runnable {
    final LoadPuzzleRunnable owner;
    final int row;

    ApplyPuzzleViewRunnable(LoadPuzzleRunnable owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    public void run() {
        // A failure while building the layout is only printed, and the rest of run still executes.
        try {
            Game.popupParent = owner.game.buildLayout(Game.puzzleId, 1);
            owner.game.setContentView(Game.rootLayout);
            if (Game.prefs.getBoolean("keepAwakeDuringPlay", false)) {
                owner.game.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            owner.game.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ListView) Game.clueListView).setSelectionFromTop(Game.currentSelection.clue.number, Game.screenHeight / 2 - 40);
        Game.currentSelection.offset = row;
        AppLog.log(Game.TAG, "on resume lowerBoundVert " + Game.lowerBoundVert);
        Game.clueListView.invalidate();
        Game.puzzleReady = true;
        try {
            InputHandler.restartPuzzle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
