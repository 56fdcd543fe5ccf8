/*
 * Shows the fixed "No Errors Found" message through Crosswords.showNoErrorsMessage when run.
 */
package com.lorvevel.CrosswordLib;

class NoErrorsRunnable implements Runnable {
   final Crosswords activity;

   NoErrorsRunnable(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void run() {
      Crosswords.showNoErrorsMessage("No Errors Found");
   }
}
