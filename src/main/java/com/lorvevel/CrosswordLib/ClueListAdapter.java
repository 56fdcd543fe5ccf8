/*
 * List adapter over Game.clueEntries that shows only the entries before the index returned by
 * Game.gridView.findFirstDownClue. It attaches itself to the given ListView on construction, and
 * for each position it builds or reuses a ClueRowView.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class ClueListAdapter
extends BaseAdapter
{
  private int selectedIndex;
  
  public void setSelectedPosition(int paramInt) {}
  
  public ClueListAdapter(Activity paramActivity, ListView paramListView)
  {
	  paramListView.setAdapter(this);
  }
  
  public int getCount() {
		  
	  try {
		  // The subtraction reduces to findFirstDownClue(): with 40 entries and a first down clue
		  // at 22, this is 40 - 18 = 22. Any exception, such as from a null array, falls through
		  // to 0.
		  return Game.clueEntries.length - (Game.clueEntries.length - Game.gridView.findFirstDownClue());
	  } catch (Exception e) {}
	  	return 0;
  }
  
  public ClueEntry getItem(int paramInt)
  {
    return getPuzzle(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public ClueEntry getPuzzle(int paramInt)
  {
    return Game.clueEntries[paramInt];
  }
  
  public View getView(int position, View view, ViewGroup parent)
  {

    ClueRowView row;
	  
    if (view == null) {
    	row = new ClueRowView();
    } else {
    	row = (ClueRowView)view;
    }
    row.bindClue(position, this.selectedIndex == position);
    
    return row;
  }
}
