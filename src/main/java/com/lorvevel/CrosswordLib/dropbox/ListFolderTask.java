/*
 * Lists the folder whose path is the first argument to execute, on a background thread. On the
 * main thread it calls exactly one listener method: onError with any DbxException, otherwise
 * onDataLoaded with the result.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;

/**
 * Lists one Dropbox folder (the path given to execute, "" for the root) off the main thread.
 */
class ListFolderTask extends AsyncTask<String, Void, ListFolderResult> 
	{

    final DbxClientV2 client;
    final ListFolderListener listener;
    Exception error;

    ListFolderTask(DbxClientV2 client, ListFolderListener listener) 
    	{
        this.client = client;
        this.listener = listener;
    	}

    @Override
    protected ListFolderResult doInBackground(String... params) 
    	{
        try 
        	{
            return client.files().listFolder(params[0]);
        	} 
        catch (DbxException e) 
        	{
            // In onPostExecute, the choice of callback rests on this field, not on the null
            // result.
            error = e;
            return null;
        	}
    	}

    @Override
    protected void onPostExecute(ListFolderResult result) 
    	{
        if (error != null) 
        	{
            listener.onError(error);
        	} 
        else 
        	{
            listener.onDataLoaded(result);
        	}
    	}
	}
