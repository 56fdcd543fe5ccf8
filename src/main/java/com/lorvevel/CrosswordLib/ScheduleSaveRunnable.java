/*
 * Passes the full clue entry array to Game.notifyClueChanged.
 */
package com.lorvevel.CrosswordLib;

final class ScheduleSaveRunnable implements Runnable {
    public void run() {
        Game.notifyClueChanged(Game.clueEntries);
    }
}
