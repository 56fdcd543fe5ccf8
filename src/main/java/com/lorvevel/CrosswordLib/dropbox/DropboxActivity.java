/*
 * Base screen that, on each resume, gets an access token from its private preferences or fresh
 * from the Dropbox Auth flow. It then stores the token, sets up the shared client and calls the
 * subclass's loadContent.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dropbox.core.android.Auth;

public abstract class DropboxActivity extends AppCompatActivity 
	{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
		{
		super.onCreate(savedInstanceState);
		}

	@Override
    protected void onResume() 
		{
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        // No stored token, so check whether an OAuth flow just returned one. If it did, save it so
        // later resumes skip this branch.
        if (accessToken == null) 
        	{
            accessToken = Auth.getOAuth2Token();
            // If Auth has no token either, loadContent is not called, and subclasses must show a
            // logged-out state themselves.
            if (accessToken != null) 
            	{
                prefs.edit().putString("access-token", accessToken).apply();
                startWithToken(accessToken);
           		}
        	} 
        else 
        	{
            startWithToken(accessToken);
        	}
        // The user id is written only when it differs from the stored one. Nothing here reads it
        // back.
        String currentUserId = Auth.getUid();
        String userId = prefs.getString("user-id", null);
        if (currentUserId != null && !currentUserId.equals(userId)) 
        	{
            prefs.edit().putString("user-id", currentUserId).apply();
        	}
    	}

    /**
     * The client must be initialised before attach and loadContent, because getClient throws until
     * init has run.
     */
    private void startWithToken(String accessToken) 
    	{
        DropboxClientHolder.init(accessToken);
        FileLinkHelper.attach(getApplicationContext(), DropboxClientHolder.getClient());
        loadContent();
    	}

    /**
     * Only checks that a token is stored, not that it is still valid.
     */
    protected boolean isLoggedIn() 
    	{
        SharedPreferences prefs = getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        return (accessToken != null);
    	}

	abstract protected void loadContent();
	}
