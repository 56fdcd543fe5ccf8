/*
 * Installs a new puzzle array on Crosswords. The groups are rebuilt before the list refreshes, so
 * rows map to ranges that match the new array.
 */
package com.lorvevel.CrosswordLib;

final class PuzzleListUpdater implements Runnable {
    final PuzzleInfo[] puzzles;

    PuzzleListUpdater(PuzzleInfo[] puzzles) {
        this.puzzles = puzzles;
    }

    public void run() {
        Crosswords.puzzles = puzzles;

        Crosswords.buildGroups();
        Crosswords.refreshPuzzleList();
    }
}
