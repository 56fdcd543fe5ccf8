/*
 * One row of the puzzle file browser, holding a display name and an icon; entries are ordered by
 * name so lists of them can be sorted.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.drawable.Drawable;

public class FileEntry implements Comparable {
    private String name = "";
    private Drawable icon;
    private boolean enabled = true;
    final PuzzleFileBrowser browser;
    
    /**
     * Casts its argument, so comparing with anything other than a FileEntry throws
     * ClassCastException.
     */
    public int compareTo(Object object) {
    	return compareByName((FileEntry)object);
    }

    public FileEntry(PuzzleFileBrowser browser, String s, Drawable drawable) {
    	this.browser = browser;
        icon = drawable;
        name = s;
    }

    public String getName() {
    	return name;
    }

	public Drawable getIcon() {
		return icon;
    }
	
	public int compareByName(FileEntry entry) {
    	// A null own name throws IllegalArgumentException; a null name on the other entry makes
    	// String.compareTo throw NullPointerException instead.
    	if (name == null) {
    		throw new IllegalArgumentException();
    	}
    	
    	
    	// The ordering is case-sensitive, so "Zeta" sorts before "alpha".
    	return name.compareTo(entry.getName());
    }
}
