/*
 * Handles a tap on a puzzle row in the expandable list. It selects the puzzle at the tapped group
 * and child positions, then saves that puzzle's id and absolute index to preferences as selpuz and
 * selpuzpos. Finally it opens the puzzle.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

final class PuzzleChildClickListener implements ExpandableListView.OnChildClickListener{
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // Copies the list's last recorded touch x position before the click is handled.
        Crosswords.touchX = CustListViewExpandable.lastTouchX;
        try
        {
            Crosswords.setSelectedPuzzle(Crosswords.adapter.getPuzzle(groupPosition,childPosition));
            Crosswords.lastIndex = Crosswords.selected.puzzle.index;
            SharedPreferences.Editor editor = Crosswords.prefs.edit();
            editor.putInt("selpuz", Crosswords.selected.puzzle.puzzleId);
            editor.putInt("selpuzpos", Crosswords.selected.puzzle.index);
            // commit writes synchronously, so the saved selection is stored before the puzzle
            // opens.
            editor.commit();
            Crosswords.openPuzzle(Crosswords.selected.puzzle.puzzleId);
            // The selection is applied again after openPuzzle has run.
            Crosswords.setSelectedPuzzle(Crosswords.selected.puzzle);
        }
        catch(Exception e)
        {
            Log.e("PuzzleChildClickListener", "Failed to select or open puzzle", e);
        }
        // Returns true even when selecting or opening failed, so the click always counts as
        // handled.
        return true;
    }

}
