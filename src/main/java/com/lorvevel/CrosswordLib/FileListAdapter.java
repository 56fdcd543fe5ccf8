/*
 * Supplies FileEntry rows to a list view. It builds a FileEntryView for each new row and reuses
 * recycled views by resetting their label and icon. The whole list is replaced through setItems,
 * and each row's position doubles as its item ID.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	
	private Context context;
    /**
     * Raw list; every element must be a FileEntry, since getView casts each one.
     */
    private List items = new ArrayList();
    final PuzzleFileBrowser browser;
 
    public FileListAdapter(PuzzleFileBrowser browser, Context c) {
        super();
    	this.browser = browser;
        context = c;
    }

	public void setItems(List list) {
		// Stores the caller's list reference, so the list view only sees the new contents after
		// notifyDataSetChanged.
		items = list;
	}
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	FileEntryView fileEntry;
    
        if (convertView == null) {
            fileEntry = new FileEntryView(browser, context,
                    (FileEntry) items.get(position));
        } else {
        	// Assumes any recycled view is a FileEntryView, which holds as long as this adapter is
        	// the only source of rows.
        	fileEntry = (FileEntryView)convertView;
        	fileEntry.setLabel(((FileEntry)items.get(position)).getName());
        	fileEntry.setIcon(((FileEntry)items.get(position)).getIcon());
        }
        
        return fileEntry;
    }
}
