/*
 * Clears saved puzzle progress in the "MyPrefsFile" preferences and ignores any failure, then
 * posts a task that closes the progress dialog if it is showing.
 */
package com.lorvevel.CrosswordLib;

class ClearDataRunnable implements Runnable {
   final ClearDataClickListener owner;

   ClearDataRunnable(ClearDataClickListener cleardataclicklistener) {
      this.owner = cleardataclicklistener;
   }

   public void run() {
      try {
         Crosswords.puzzleStore.clearProgress(Crosswords.context.getSharedPreferences("MyPrefsFile", 0));
      } catch (Exception exception) {
         ;
      }

      Crosswords.handler.post(new DismissIfShowingRunnable(this));
   }
}
