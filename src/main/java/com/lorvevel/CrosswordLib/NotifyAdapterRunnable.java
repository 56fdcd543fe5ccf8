/*
 * Tells the shared list adapter that its data changed; exceptions are swallowed and printed only
 * in debug.
 */
package com.lorvevel.CrosswordLib;

final class NotifyAdapterRunnable implements Runnable {

   public void run() {
      try {
         Crosswords.listAdapter.notifyDataSetChanged();
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
