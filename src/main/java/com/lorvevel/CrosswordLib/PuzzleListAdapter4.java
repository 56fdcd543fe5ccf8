/*
 * Adapter that shows Providers.providerItems in a list, one ProviderRowLayout2 per row, and tracks
 * which row is selected. setSelectedIndex with any position other than -1 records that position
 * and passes it to Providers.handleItemClick. It then redraws the rows so the selected one is
 * flagged, and sets Providers.isSyncing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class PuzzleListAdapter4 extends BaseAdapter {
    
    private Activity activity;
    private int selectedPosition;
	/**
	 * Public table keyed by string; the constructor stores one nested Hashtable in it.
	 */
	public Hashtable cache;
   
	public Object getItem(int index) {
		return getPuzzle(index);
	}



    public PuzzleListAdapter4 (Activity a, ListView listView)
    {
    	cache = new Hashtable();
    	
    	activity = a;
    	
    	// ListView.setAdapter reads getCount straight away, so Providers.providerItems must
    	// already be non-null when this runs.
    	listView.setAdapter(this);
    	
    	Hashtable rowCache = new Hashtable<String, String>();
    	rowCache.put("temperature", "30F");
    	rowCache.put("humidity", "50%");
    	rowCache.put("icon", "12");
    	cache.put("12345", rowCache);
    }
    
    public void setSelectedIndex(int position) {
    	
    	// -1 only clears the list's selected state and leaves selectedPosition as it was.
    	if(position == -1) {
    		Providers.providerList.setSelected(false);
    	}else {
    		Providers.providerList.setSelected(true);
    		selectedPosition = position;
    		
    		Providers.handleItemClick(selectedPosition);
    		
    		Intent i = new Intent();
    		
    		notifyDataSetChanged();
    		
    		Providers.isSyncing=true;
    		
    	}
    	
    } 


	public int getCount() {
		// The count follows the length of the shared array, so notifyDataSetChanged is needed
		// after that array is replaced.
		return Providers.providerItems.length;
	}


	public ProviderItem getPuzzle(int index) {
		return Providers.providerItems[index];
	}

	// The rows read their item under this name.
	public ProviderItem getItemAt(int index) {
		return getPuzzle(index);
	}
	
	public View getView(int index, View convertView, ViewGroup parent) {
		ProviderRowLayout2 row;
    
		if(convertView == null) {
			row = new ProviderRowLayout2();
    	}else {
    		row = (ProviderRowLayout2)convertView;
    	}
      
    	
    	// Both new and recycled rows are rebound here, and bindProvider is told whether this index
    	// is the selected one.
    	row.bindProvider(index, selectedPosition == index);
    	return row;
	}
	public long getItemId(int position) {
		return position;
	}


	
	
}
