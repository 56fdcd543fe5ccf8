/*
 * Applies the activity's pending changes first, then dismisses the shared progress dialog.
 */
package com.lorvevel.CrosswordLib;

class CloseDialogRunnable implements Runnable {
   final Crosswords activity;

   CloseDialogRunnable(Crosswords crosswords) {
      this.activity=crosswords;
   }

   public void run() {
      activity.applyPendingChanges();
      Crosswords.progressDialog.dismiss();
   }
}
