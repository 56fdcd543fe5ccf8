package com.lorvevel.CrosswordLib.dropbox;

import com.dropbox.core.v2.files.ListFolderResult;

/**
 * Receives either a folder's entries or the error that stopped ListFolderTask.
 */
public interface ListFolderListener 
	{
    void onDataLoaded(ListFolderResult result);

    void onError(Exception e);
	}
