/*
 * Defers a Crosswords.updateListContent call so it can be posted later.
 */
package com.lorvevel.CrosswordLib;

final class UpdateListContentRunnable implements Runnable {

   public void run() {
      Crosswords.updateListContent();
   }
}
