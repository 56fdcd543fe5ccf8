/*
 * On a long press, selects the puzzle whose absolute index PuzzleRowView stored as the row's view
 * id, then shows the puzzle menu. Failures are ignored, and the press always counts as handled.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class PuzzleLongClickListener implements AdapterView.OnItemLongClickListener
{
	
 	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
 		
 		try
        {
 			Crosswords.selectPuzzleAt(view.getId());
            Crosswords.lastIndex = Crosswords.selected.puzzle.index;
            Crosswords.showPuzzleMenu(position);
        }
        catch(Exception e)
        {
        }
        return true;
    }
 	
}
