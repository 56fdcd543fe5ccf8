package com.lorvevel.CrosswordLib;

class RefreshBoardRunnable implements Runnable {
    final Game game;

    RefreshBoardRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        // refreshBoard is static, so the stored game is not used.
        Game.refreshBoard();
    }
}
