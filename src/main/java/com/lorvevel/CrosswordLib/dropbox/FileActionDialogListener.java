/*
 * Dialog button handler that starts the permission request for its bound file action.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.content.DialogInterface;

class FileActionDialogListener implements DialogInterface.OnClickListener {

    final FilesActivity activity;
    final FileAction action;

    FileActionDialogListener(FilesActivity activity, FileAction action) 
    	{
        this.activity = activity;
        this.action = action;
    	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same request happens whichever button was pressed, because `which` is ignored.
        activity.requestPermissionsFor(action);
    	}

	}
