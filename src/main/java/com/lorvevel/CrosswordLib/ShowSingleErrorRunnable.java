/*
 * Shows the captured count with singular wording; for example, a count of 1 gives "1 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ShowSingleErrorRunnable implements Runnable {
   final Crosswords activity;
   final int count;

   ShowSingleErrorRunnable(Crosswords crosswords, int i) {
      this.activity = crosswords;
      this.count = i;
   }

   public void run() {
      Crosswords.showSingleErrorMessage(count + " Error Found");
   }
}
