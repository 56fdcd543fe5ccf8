/*
 * Handles a folder listing. It shows the "nothing found" view only for an empty result, closes the
 * progress dialog and hands the entries to the adapter. On error it logs and shows a toast.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dropbox.core.v2.files.ListFolderResult;
import com.lorvevel.Crosswords.R;

class ListFolderCallback implements ListFolderListener {

    final FilesActivity activity;
    final ProgressDialog dialog;

    ListFolderCallback(FilesActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDataLoaded(ListFolderResult result) 
    	{
        Log.i(FilesActivity.TAG, "onDataLoaded " + result.getEntries().size());
        // An empty result shows the placeholder, and the adapter still receives the empty list,
        // which clears the old rows.
        if (result.getEntries().size() > 0 )
        	{
        	activity.findViewById(R.id.dbx_nothing_found).setVisibility(View.GONE);
        	}
        else
        	{
        	activity.findViewById(R.id.dbx_nothing_found).setVisibility(View.VISIBLE);
        	}
        dialog.dismiss();
        activity.filesAdapter.setItems(result.getEntries());
    	}

    @Override
    public void onError(Exception e) 
    	{
        // The error is logged twice, once at info level and once at error level with its stack
        // trace.
        Log.i(FilesActivity.TAG, "onError " + e.getMessage());
        dialog.dismiss();
        Log.e(FilesActivity.TAG, "Failed to list folder.", e);
        Toast.makeText(activity, "An error has occurred", Toast.LENGTH_SHORT).show();
    	}
	}
