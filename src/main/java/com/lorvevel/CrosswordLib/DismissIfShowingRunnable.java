/*
 * Dismisses the shared progress dialog only when it exists and is showing, so it does nothing if
 * no dialog was opened.
 */
package com.lorvevel.CrosswordLib;

class DismissIfShowingRunnable implements Runnable {
   final ClearDataRunnable owner;

   DismissIfShowingRunnable(ClearDataRunnable cleardatarunnable) {
      this.owner = cleardatarunnable;
   }

   public void run() {
      if (Crosswords.progressDialog != null && Crosswords.progressDialog.isShowing()) {
         Crosswords.progressDialog.dismiss();
      }
   }
}
