package com.lorvevel.CrosswordLib.dropbox;

/**
 * Reports a clicked entry, split by whether it is a folder or a file.
 */
public interface EntryClickListener 
	{
    void onFolderClicked(com.dropbox.core.e.f.t folder);
    void onFileClicked(com.dropbox.core.e.f.p file);
	}
