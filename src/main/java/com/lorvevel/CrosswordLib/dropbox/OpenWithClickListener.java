package com.lorvevel.CrosswordLib.dropbox;

import android.view.View;

/**
 * Opens the Dropbox root folder, where a tapped puzzle file is opened with this app. (The button is
 * only enabled while signed in, and UserActivity then moves on to the files at once.)
 */
class OpenWithClickListener implements View.OnClickListener 
	{

    final UserActivity activity;

    OpenWithClickListener(UserActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onClick(View v) 
    	{
        activity.startActivity(FilesActivity.createIntent(activity, ""));
    	}
	}
