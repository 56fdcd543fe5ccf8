/*
 * Reloads the puzzle, then dismisses the leaderboard popup, which must already exist.
 */
package com.lorvevel.CrosswordLib;

class FinishLoadRunnable implements Runnable {
    final Game game;

    FinishLoadRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        Game.reloadPuzzle();
        Game.leaderboardPopup.dismiss();
    }
}
