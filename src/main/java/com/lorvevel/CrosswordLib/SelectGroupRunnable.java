/*
 * Selects the group holding the current puzzle, then also selects its child unless the child
 * position is 0.
 */
package com.lorvevel.CrosswordLib;

final class SelectGroupRunnable implements Runnable {

   public void run() {
      int i = Crosswords.getCurrentGroupPosition();
      Crosswords.puzzleListView.setSelectedGroup(i);

      if (Crosswords.getCurrentChildPosition(i) != 0) {
         Crosswords.puzzleListView.setSelectedChild(i,
               Crosswords.getCurrentChildPosition(i), true);
      }
   }
}
