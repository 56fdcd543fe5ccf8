/*
 * Refreshes the list after the puzzle array changes and sets the status text to the count; 12
 * puzzles gives "12 Puzzles". Only the stored text changes here, and StatusTextRefresher copies it
 * to the status bar.
 */
package com.lorvevel.CrosswordLib;

final class PuzzleCountInvalidator implements Runnable{
    public void run() {
        Crosswords.adapter.notifyDataSetInvalidated();
        Crosswords.adapter.notifyDataSetChanged();
        Crosswords.statusText=Integer.toString(Crosswords.puzzles.length) + " Puzzles";
        Crosswords.listView.invalidate();
    }
}
