/*
 * Upload button handler that starts the permission flow for UPLOAD. It ignores which view was
 * clicked.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

    final FilesActivity activity;

    UploadClickListener(FilesActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onClick(View v) 
    	{
        activity.performWithPermissions(FileAction.UPLOAD);
    	}

	}
