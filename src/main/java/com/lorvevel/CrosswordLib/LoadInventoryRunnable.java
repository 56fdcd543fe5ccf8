/*
 * Defers a Crosswords.loadInventory call so it can be posted or queued to run later.
 */
package com.lorvevel.CrosswordLib;

class LoadInventoryRunnable implements Runnable {
	
   final Crosswords activity;

   LoadInventoryRunnable(Crosswords crosswords) {
      this.activity=crosswords;
   }

   public void run() {
      Crosswords.loadInventory();
   }
}
