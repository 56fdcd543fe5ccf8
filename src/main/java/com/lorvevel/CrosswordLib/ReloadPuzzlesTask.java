/*
 * Reloads the puzzle list with both flags true; exceptions are ignored unless debug mode prints
 * them.
 */
package com.lorvevel.CrosswordLib;

class ReloadPuzzlesTask implements Runnable {
    final Crosswords activity;

    ReloadPuzzlesTask(Crosswords crosswords) {
        this.activity = crosswords;
    }

    /** Game reloads the list underneath it when a puzzle closes. */
    ReloadPuzzlesTask() {
        // Reads the static Crosswords.activity, so that field must be set before this constructor
        // runs.
        this(Crosswords.activity);
    }

    public void run() {
        try {
            Crosswords.reloadPuzzleList(true, true);
        } catch (Exception e) {
            if (Crosswords.debug) {
                e.printStackTrace();
            }
        }
    }
}
