/*
 * Receives the account lookup result and fills the user screen's email, display-name and
 * account-type text views. On failure it only logs.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.util.Log;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class AccountDetailsCallback implements AccountDetailsListener 
	{

    /**
     * Screen whose text views are filled. They are looked up on each callback.
     */
    final UserActivity activity;

    AccountDetailsCallback(UserActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onAccountLoaded(com.dropbox.core.v2.users.FullAccount result) 
    	{
        ((TextView) activity.findViewById(R.id.email_text)).setText(result.getEmail());
        ((TextView) activity.findViewById(R.id.name_text)).setText(result.getName().getDisplayName());
        ((TextView) activity.findViewById(R.id.type_text)).setText(result.getAccountType().name());
    	}

    @Override
    public void onError(Exception e) 
    	{
        // The views keep whatever they showed before.
        Log.e(getClass().getName(), "Failed to get account details.", e);
    	}
	}
