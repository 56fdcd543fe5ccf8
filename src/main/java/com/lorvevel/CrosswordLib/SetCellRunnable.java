/*
 * Invalidates the game board when run. The index and puzzle it is given are stored, and any
 * exception is printed.
 */
package com.lorvevel.CrosswordLib;

class SetCellRunnable implements Runnable {
    final Game game;
    final int index;
    final CrosswordPuzzle puzzle;

    SetCellRunnable(Game game, int index, CrosswordPuzzle puzzle) {
        this.game = game;
        this.index = index;
        this.puzzle = puzzle;
    }

    public void run() {
        try {
            game.invalidateBoard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
