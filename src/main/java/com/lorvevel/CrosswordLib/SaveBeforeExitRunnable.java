package com.lorvevel.CrosswordLib;

/**
 * Runs on its own thread when the play screen pauses: sends the puzzle's progress to the account
 * (Game.syncIfEnabled does nothing unless progress sync is on and an account is set up).
 */
class SaveBeforeExitRunnable implements Runnable {
    final Game game;
    final int puzzleId;
    final CrosswordPuzzle puzzle;

    SaveBeforeExitRunnable(Game game, int puzzleId, CrosswordPuzzle puzzle) {
        this.game = game;
        this.puzzleId = puzzleId;
        this.puzzle = puzzle;
    }

    public void run() {
        game.syncIfEnabled(puzzleId, puzzle);
    }
}
