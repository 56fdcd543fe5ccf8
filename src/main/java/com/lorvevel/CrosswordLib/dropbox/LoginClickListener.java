package com.lorvevel.CrosswordLib.dropbox;

import android.content.Intent;
import android.view.View;

import com.dropbox.core.android.Auth;
import com.lorvevel.Crosswords.R;
import com.lorvevel.stubs.dropbox.LocalDropboxRequestor;
import com.lorvevel.stubs.dropbox.LocalSignInActivity;

/**
 * Starts the Dropbox sign-in. The token it yields is picked up by DropboxActivity.onResume when
 * UserActivity comes back.
 */
class LoginClickListener implements View.OnClickListener 
	{

    final UserActivity activity;

    LoginClickListener(UserActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onClick(View v) 
    	{
        // With the local-folder setting, Dropbox is the stand-in in stubs/ and so is its sign-in.
        if (LocalDropboxRequestor.folder() != null) 
        	{
            activity.startActivity(new Intent(activity, LocalSignInActivity.class));
        	} 
        else 
        	{
            Auth.startOAuth2Authentication(activity, activity.getString(R.string.dropbox_app_key));
        	}
    	}
	}
