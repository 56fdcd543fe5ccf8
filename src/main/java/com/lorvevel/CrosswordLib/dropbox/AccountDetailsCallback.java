package com.lorvevel.CrosswordLib.dropbox;

import android.util.Log;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

/**
 * Fills UserActivity's account text views when details arrive. A failure is only logged and leaves
 * them unchanged.
 */
class AccountDetailsCallback implements AccountDetailsListener 
	{

    final UserActivity activity;

    AccountDetailsCallback(UserActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onAccountLoaded(com.dropbox.core.e.j.d_2 result) 
    	{
        ((TextView) activity.findViewById(R.id.email_text)).setText(result.b());
        ((TextView) activity.findViewById(R.id.name_text)).setText(result.a().a());
        ((TextView) activity.findViewById(R.id.type_text)).setText(result.d().name());
    	}

    @Override
    public void onError(Exception e) 
    	{
        Log.e(getClass().getName(), "Failed to get account details.", e);
    	}
	}
