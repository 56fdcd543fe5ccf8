package com.lorvevel.CrosswordLib.dropbox;

import com.dropbox.core.v2.users.FullAccount;

/**
 * Receives either the signed-in account or the error that stopped AccountDetailsTask.
 */
public interface AccountDetailsListener 
	{
    void onAccountLoaded(FullAccount result);

    void onError(Exception e);
	}
