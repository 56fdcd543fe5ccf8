/*
 * Runs the current-account request on a background thread and keeps any DbxException in error.
 * Back on the main thread it makes exactly one listener call: onError if the request failed,
 * otherwise onAccountLoaded with the account.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Fetches the signed-in account off the main thread and reports it, or the error, to listener.
 */
class AccountDetailsTask extends AsyncTask<Void, Void, FullAccount> 
	{

    final DbxClientV2 client;
    final AccountDetailsListener listener;
    /**
     * Set only in doInBackground. onPostExecute checks this field, not the null result, to choose
     * which listener method to call.
     */
    Exception error;

    AccountDetailsTask(DbxClientV2 client, AccountDetailsListener listener) 
    	{
        this.client = client;
        this.listener = listener;
    	}

    @Override
    protected FullAccount doInBackground(Void... params) 
    	{
        try 
        	{
            return client.users().getCurrentAccount();
        	} 
        catch (DbxException e) 
        	{
            error = e;
            return null;
        	}
    	}

    @Override
    protected void onPostExecute(FullAccount account) 
    	{
        if (error != null) 
        	{
            listener.onError(error);
        	} 
        else 
        	{
            listener.onAccountLoaded(account);
        	}
    	}
	}
