/*
 * Restores the saved list position on the activity; the refresh sequence posts it one second after
 * it runs.
 */
package com.lorvevel.CrosswordLib;

class DelayedRestoreRunnable implements Runnable {
   final RefreshSequenceRunnable owner;

   DelayedRestoreRunnable(RefreshSequenceRunnable refreshsequencerunnable) {
      this.owner = refreshsequencerunnable;
   }

   public void run() {
      owner.activity.restoreListPosition();
   }
}
