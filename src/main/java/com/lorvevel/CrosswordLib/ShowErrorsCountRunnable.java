/*
 * Shows the captured error count as a message; for example, a count of 3 gives "3 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorsCountRunnable implements Runnable {
   final Crosswords activity;
   final int count;

   ShowErrorsCountRunnable(Crosswords crosswords, int i) {
      this.activity = crosswords;
      this.count = i;
   }

   public void run() {
      Crosswords.showErrorsMessage(count + " Errors Found");
   }
}
