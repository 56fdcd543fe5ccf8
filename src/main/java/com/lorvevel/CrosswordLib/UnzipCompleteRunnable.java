/*
 * Closes the download dialog, then posts a separate task that reloads the puzzle list.
 */
package com.lorvevel.CrosswordLib;

class UnzipCompleteRunnable implements Runnable {
   final UnzipPuzzleTask owner;

   UnzipCompleteRunnable(UnzipPuzzleTask task) {
      this.owner = task;
   }

   public void run() {
      Crosswords.downloadDialog.dismiss();

      Crosswords.handler.post(new ReloadAfterUnzipRunnable(this));
   }
}
