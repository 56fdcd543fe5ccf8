/*
 * Sets the shared loaded count back to 0 and notifies the list adapter to rebuild its rows; errors
 * are printed only in debug.
 */
package com.lorvevel.CrosswordLib;

class ResetAdapterNoCountRunnable implements Runnable {
   final Crosswords activity;

   ResetAdapterNoCountRunnable(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void run() {
      try {
         Crosswords.loadedCount = 0;
         Crosswords.listAdapter.notifyDataSetChanged();
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
