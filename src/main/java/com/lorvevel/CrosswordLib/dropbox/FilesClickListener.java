/*
 * Opens a FilesActivity on the Dropbox root; the empty path is how createIntent and ListFolderTask
 * name the root.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.view.View;

/**
 * Opens the Dropbox root folder.
 */
class FilesClickListener implements View.OnClickListener 
	{

    final UserActivity activity;

    FilesClickListener(UserActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onClick(View v) 
    	{
        activity.startActivity(FilesActivity.createIntent(activity, ""));
    	}
	}
