package com.lorvevel.CrosswordLib;

class RefreshBoardRunnable implements Runnable {
    final Game game;

    RefreshBoardRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        // Fetches the account's saved progress for this puzzle (off the UI thread).
        game.syncUserPuzzle();
    }
}
