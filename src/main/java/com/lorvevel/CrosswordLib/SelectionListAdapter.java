/*
 * Adapter for Game.clueListView over every entry of Game.clueEntries, attaching itself to the
 * given ListView on construction. selectedIndex holds a raw position that getView compares
 * directly to highlight one reused or new ClueRowView.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class SelectionListAdapter
extends BaseAdapter
{
  public Hashtable data = new Hashtable();
  private int selectedIndex;
  
  public SelectionListAdapter(Activity paramActivity, ListView paramListView)
  {
    paramListView.setAdapter(this);
    Hashtable temp = new Hashtable();
    temp.put("temperature", "30F");
    temp.put("humidity", "50%");
    temp.put("icon", "12");
    this.data.put("12345", temp);
  }
  
  public void setSelectedPosition(int paramInt)
  {
    // -1 clears the list's selected state without touching selectedIndex, so the last highlight
    // index stays.
    if (paramInt == -1) {
      Game.clueListView.setSelected(false);
    }
    else {
      Game.clueListView.setSelected(true);
      this.selectedIndex = paramInt;
    }
  }
  
  public int getCount()
  {
	int nd=0;
    try
    {
      // If reading the array throws, nd is still 0 and that count is returned.
      nd=Game.clueEntries.length;
      return nd; } catch (Exception localException) {
    	  
      }
    return nd;
  }
  
  public ClueEntry getItem(int paramInt) {
    return getPuzzle(paramInt);
  }
  
  public long getItemId(int paramInt) {
    return paramInt;
  }
  
  /**
   * There is no bounds check, so an invalid position throws from the array access.
   */
  public ClueEntry getPuzzle(int paramInt)
  {
    return Game.clueEntries[paramInt];
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  ClueRowView localClueRowLayout;
    if (paramView == null) {
      localClueRowLayout = new ClueRowView();
    } else {
      localClueRowLayout = (ClueRowView)paramView;
    }
    localClueRowLayout.bindClue(paramInt, this.selectedIndex == paramInt);
    
    return localClueRowLayout;
  }
}
