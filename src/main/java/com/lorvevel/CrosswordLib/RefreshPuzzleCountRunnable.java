/*
 * Invalidates and refreshes the list adapter, then rebuilds the subtitle from the puzzle file
 * count (12 files gives "12 Puzzles") and redraws the list view.
 */
package com.lorvevel.CrosswordLib;

final class RefreshPuzzleCountRunnable implements Runnable {

   public void run() {
      try {
         Crosswords.listAdapter.notifyDataSetInvalidated();
         Crosswords.listAdapter.notifyDataSetChanged();
         Crosswords.puzzleCountText = Integer.toString(Crosswords.puzzleFiles.length)
               + " Puzzles";
         Crosswords.titleBar.setSubtitle(Crosswords.puzzleCountText);
         Crosswords.puzzleListView.invalidate();
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }
}
