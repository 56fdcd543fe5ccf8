/*
 * After an unzip completes, reloads the puzzle list with both flags true; exceptions are ignored
 * unless debug mode prints them.
 */
package com.lorvevel.CrosswordLib;

class ReloadAfterUnzipRunnable implements Runnable {
    final UnzipCompleteRunnable owner;

    ReloadAfterUnzipRunnable(UnzipCompleteRunnable runnable) {
        this.owner = runnable;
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
