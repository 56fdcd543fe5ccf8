/*
 * Adapter that lists the clue entries from the index findFirstDownClue returns through the end of
 * Game.clueEntries, for Game.downClueList. List positions are relative to that index, while
 * selectedIndex holds the absolute array index, so getView adds the same base before comparing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class DataListAdapter
extends BaseAdapter
{
  public Hashtable data = new Hashtable();
  private int selectedIndex;
  private Activity activity;
  
  public void setSelectedPosition(int paramInt)
  {
    // The offset is added after the -1 check, so the check sees the caller's value.
    if (paramInt == -1) {
      // -1 only clears the list's selected state; selectedIndex keeps its old value.
      Game.downClueList.setSelected(false);
    }
    else {
      Game.downClueList.setSelected(true);
      paramInt += Game.gridView.findFirstDownClue();
      this.selectedIndex = paramInt;
    }
  }
  
  public DataListAdapter(Activity paramActivity, ListView paramListView)
  {
    this.activity = paramActivity;
    paramListView.setAdapter(this);
    Hashtable<String,String> tempHash = new Hashtable<String,String>();
    tempHash.put("temperature", "30F");
    tempHash.put("humidity", "50%");
    tempHash.put("icon", "12");
    this.data.put("12345", tempHash);
  }
  
  public int getCount()
  {
	int counter = 0;
			
    try
    {
      // With 40 entries and a first down clue at 22, the list has 18 rows; if the lookup throws, 0
      // is returned.
      counter = Game.clueEntries.length - Game.gridView.findFirstDownClue();
    return counter;
    }
    catch (Exception localException) {}
    return counter;
  }
  
  public ClueEntry getItem(int paramInt) {
    return getItemAt(paramInt);
  }
  
  public long getItemId(int paramInt) {
    return paramInt;
  }
  
  public ClueEntry getItemAt(int paramInt)
  {
    return Game.clueEntries[paramInt];
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  HeaderClueRowView localClueRowLayout;
    if (paramView == null) {
      localClueRowLayout = new HeaderClueRowView();
    } else {
      localClueRowLayout = (HeaderClueRowView)paramView;
    }
    // Position 3 with a base of 22 is highlighted when selectedIndex is 25.
    localClueRowLayout.bindClue(paramInt, this.selectedIndex == paramInt + Game.gridView.findFirstDownClue());
    
    return localClueRowLayout;
  }
}
