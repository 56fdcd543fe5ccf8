/*
 * Expands the puzzle list groups whose titles mark them as recent or older, or whose date range
 * holds the current puzzle. It acts only in sort modes 0 and 3, and only when asked to expand or
 * when exactly one group exists. Reaching the current puzzle's group at an index above 4 scrolls
 * to that puzzle and stops the pass.
 */
package com.lorvevel.CrosswordLib;

final class ExpandGroupsRunnable implements Runnable {
   final boolean expand;

   ExpandGroupsRunnable(boolean flag) {
      this.expand = flag;
   }

   public void run() {
      // Example: with expand false, two groups do nothing, but a single group goes ahead; with
      // expand true, any non-empty list goes ahead.
      if((expand || Crosswords.groupRanges != null && 1 == Crosswords.groupRanges.size()) && Crosswords.groupRanges != null && Crosswords.groupRanges.size() > 0
            && (Crosswords.sortMode == 0 || Crosswords.sortMode == 3)) {
         int size = Crosswords.groupRanges.size();

         for (int index = 0; index < size; index++) {
            String s = ((GroupRange)Crosswords.groupRanges.get(index)).title;

            // true when the current puzzle falls inside this group's range
            boolean containsCurrent = false;
            try {
               // The range includes start and excludes end; if reading the current puzzle throws,
               // containsCurrent stays false.
               if(Crosswords.currentGame.puzzle.date < ((GroupRange)Crosswords.groupRanges.get(index)).end && Crosswords.currentGame.puzzle.date >= ((GroupRange)Crosswords.groupRanges.get(index)).start) {
                  containsCurrent = true;
               } else {
                  containsCurrent = false;
               }
            } catch (Exception exception) {
            }

            boolean isRecent = s.contains("Today") | s.contains("Tomorrow") | s.contains("Yesterday");
            // The non-short-circuit ors evaluate every test, and any single match expands the
            // group.
            if(s.contains("Older") | isRecent | containsCurrent) {
               Crosswords.expandableListView.expandGroup(index);
               // Groups after this one keep their state, and the single-group step below is
               // skipped.
               if(containsCurrent && index > 4) {
                  Crosswords.scrollToCurrentPuzzle();
                  return;
               }
            }
         }

         // A lone group is expanded even when its title and range matched nothing.
         if(size == 1) {
            Crosswords.expandableListView.expandGroup(0);
         }
      }
   }
}
