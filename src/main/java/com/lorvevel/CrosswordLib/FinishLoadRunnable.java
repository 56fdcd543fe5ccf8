package com.lorvevel.CrosswordLib;

class FinishLoadRunnable implements Runnable {
    final Game game;

    FinishLoadRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        game.resetState();
        // leaderboardPopup must exist. resetState runs first either way.
        Game.leaderboardPopup.dismiss();
    }
}
