/*
 * Sets the title bar subtitle to the shared puzzle count text, with exceptions swallowed and
 * printed only when debug is on.
 */
package com.lorvevel.CrosswordLib;

class PuzzleCountRefresher implements Runnable {
   final Crosswords activity;

   PuzzleCountRefresher(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void run() {
      try {
         Crosswords.titleBar.setSubtitle(Crosswords.puzzleCountText);
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
