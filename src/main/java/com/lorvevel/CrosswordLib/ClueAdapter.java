/*
 * Feeds the clue list from the static ClueListAct.clueItems array: count, items and ids are its
 * indices, and getView recycles ClueHeaderView rows, highlighting selectedIndex. selectClue is the
 * selection entry point; it reads and writes ClueListAct's shared touch, keyboard and cursor
 * state, then refreshes this list and puzzleListView.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class ClueAdapter extends BaseAdapter
{
	private Activity activity;
	/**
	 * Defaults to 0, so row 0 is drawn selected before any selectClue call.
	 */
	private int selectedIndex;
	
	public Hashtable clueData = new Hashtable();
	
	/** The Constructor */
	public ClueAdapter(Activity activity, ListView lv) {
		this.activity = activity;
		
		lv.setAdapter(this);
		
		Hashtable sampleData = new Hashtable();
		sampleData.put("temperature", "30F");
		sampleData.put("humidity", "50%");
		sampleData.put("icon", "12");
		
		clueData.put("12345", sampleData);
	}

	public int getCount() {
		return ClueListAct.clueItems.length;
	}
	
	public ClueWord getClue(int position) {
		return ClueListAct.clueItems[position];
	}

	public ClueWord getClueWord(int position) {
		return getClue(position);
	}

	public Object getItem(int position) {
		return getClue(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
    public void selectClue(int i){
    	// -1 only clears the list's selected state; selectedIndex and the cursor keep their values
    	// and nothing is redrawn.
    	if(i == -1){
    		ClueListAct.listView.setSelected(false);
    		
    		return;
    	}
    	
    	ClueListAct.listView.setSelected(true);
    	
    	selectedIndex = i;
    	
    	// A pending ignoreNextCall swallows exactly one call after the index is recorded, and this
    	// list is not refreshed for it.
    	if(ClueListAct.ignoreNextCall){
    		ClueListAct.ignoreNextCall = false;
    		
    		return;
    	}
    	
		if(ClueListAct.trackballMoved == false){
			if(ClueListAct.touchActive == false){
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
    				
				// Cells start at 25 px (50 on tablets) and shrink by 1 until length times width
				// fits in screenWidth - 30: ten letters on a 240 px screen go from 250 > 210 down
				// to 21.
				int myWidth = 25;
    				
				if(ClueListAct.tabletLayout)myWidth = 50;
    				
				// Shrink the cell width until the whole word fits on screen
				while(ClueListAct.clueItems[i].length * myWidth > ClueListAct.screenWidth - 30) myWidth--;
    				
				// Select the letter under the last touch position
				for(int q = 0; q < ClueListAct.clueItems[i].length; q++){
					// Cell q spans (20 + q*w, 20 + q*w + w]; with w 21, lastTouchX 70 falls in
					// cell 2, (62, 83]. A touch outside every cell keeps the new cursor's starting
					// letterIndex.
					if(ClueListAct.lastTouchX > 20 + q * myWidth & ClueListAct.lastTouchX <= 20 + q * myWidth + myWidth){
						ClueListAct.currentSelection.letterIndex = q;
					}
				}
			}
			else{
				ClueListAct.listView.setSelected(true);
				selectedIndex = i;
				
				// Keeps the current cursor, and its letter, when its word number equals i.
				if(ClueListAct.currentSelection.word.number != i){
    				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
				}
				
				notifyDataSetChanged();
				ClueListAct.puzzleListView.invalidate();
			}
			
    		// 22 lies inside cell 0 for any width of at least 2, so the next touch-free selection
    		// lands on the first letter unless a new touch is recorded.
    		ClueListAct.lastTouchX = 22;
    		        		
        	if(ClueListAct.keyboardHidden){
        		ClueListAct.keyboardButtonTouched = false;
        		ClueListAct.keyboardHidden = false;
        		ClueListAct.relayoutViews();
        	}
		}
		
		notifyDataSetChanged();
    	ClueListAct.puzzleListView.invalidate();
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		ClueHeaderView v;
		
		if(convertView == null){
			v = new ClueHeaderView();
		}
		else{
			v = (ClueHeaderView)convertView;
		}
		
		v.updateClue(position, selectedIndex == position);
		
		// Send this back as view to be displayed
		return v;
	}

}
