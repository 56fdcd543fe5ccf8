/*
 * Refreshes the list for a changed puzzle array and stores the count text, such as "3 Puzzles",
 * for the status bar to pick up later.
 */
package com.lorvevel.CrosswordLib;

final class PuzzleCountRefresher2 implements Runnable{
    public void run() {
        Crosswords.adapter.notifyDataSetInvalidated();
        Crosswords.adapter.notifyDataSetChanged();
        Crosswords.statusText=Integer.toString(Crosswords.puzzles.length) + " Puzzles";
        Crosswords.listView.invalidate();
    }
}
