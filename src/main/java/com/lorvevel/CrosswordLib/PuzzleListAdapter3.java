/*
 * Adapter for Game.mainClueList over every entry of Game.clueEntries. Choosing a row through
 * selectPosition also makes it the game's current clue and moves the grid cursor to its first
 * unfilled cell. getView highlights the row equal to selectedIndex, using reused or new
 * CellRendererView rows.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class PuzzleListAdapter3
  extends BaseAdapter
{
  private int selectedIndex;
  private Activity activity;
  
  public void selectPosition(int paramInt)
  {
	AppLog.log(Game.TAG, "setselected");
	// -1 only clears the list's selected state and leaves selectedIndex unchanged.
	if (paramInt == -1) {
      Game.mainClueList.setSelected(false);
    } else {
      Game.mainClueList.setSelected(true);
      this.selectedIndex = paramInt;
      // Selects the clue only when paramInt differs from the current clue's index, then
      // moves to the first unfilled cell.
      if (Game.currentSelection.clue.index != paramInt) {
        Game.selectClue(paramInt, 0, "pL");
        Game.gridView.moveToFirstUnfilled();
      }
    }
  }
  
  public PuzzleListAdapter3(Activity paramActivity, ListView paramListView)
  {
    this.activity = paramActivity;
    paramListView.setAdapter(this);
  }
  
  public int getCount()
  {
    try
    {
      // Returns 0 when the array access throws, such as when clueEntries is null.
      return Game.clueEntries.length; } catch (Exception e) {}
    return 0;
  }
  
  public ClueEntry getItem(int paramInt) {
    return getItemAt(paramInt);
  }
  
  public long getItemId(int paramInt) {
    return paramInt;
  }
  
  public ClueEntry getItemAt(int paramInt)
  {
    ClueEntry localClueEntry = null;
    // An out-of-range position or a null array prints the stack trace and yields null.
    try {
        localClueEntry = Game.clueEntries[paramInt];
    } catch (Exception e) {
        e.printStackTrace();
    }
    return localClueEntry;
  }
  
  public View getView(int position, View view, ViewGroup parent)
  {
	  CellRendererView row;

    if (view == null) {
      row = new CellRendererView();
    } else {
      row = (CellRendererView)view;
    }
    row.bindPosition( position, this.selectedIndex == position );
  
    return row;
  }
  
}
