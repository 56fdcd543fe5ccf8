/*
 * Callback for taps on folder and file rows in the Dropbox file list.
 */
package com.lorvevel.CrosswordLib.dropbox;

public interface EntryClickListener 
	{
    void onFolderClicked(com.dropbox.core.v2.files.FolderMetadata folder);
    void onFileClicked(com.dropbox.core.v2.files.FileMetadata file);
	}
