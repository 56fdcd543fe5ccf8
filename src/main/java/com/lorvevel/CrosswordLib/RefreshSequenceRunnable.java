/*
 * Rescans the puzzle files, rebuilds the groups from them and scrolls to the current puzzle, then
 * restores the saved list position one second later.
 */
package com.lorvevel.CrosswordLib;

class RefreshSequenceRunnable implements Runnable {
   final Crosswords activity;

   RefreshSequenceRunnable(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void run() {
      Crosswords.scanPuzzleFiles();
      Crosswords.buildGroups();
      Crosswords.scrollToCurrentPuzzle();
      Crosswords.handler.postDelayed(new DelayedRestoreRunnable(this), 1000L);
   }
}
