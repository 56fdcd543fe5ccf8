/*
 * Leaves create and low-memory handling to the framework. On each configuration change it builds a
 * new Dropbox session from an app key pair, replacing the one held in dropboxSession.
 */
package com.lorvevel.CrosswordLib;

import android.app.Application;
import android.content.res.Configuration;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

public class XWApplication extends Application 
{
	private DropboxAPI<AndroidAuthSession> dropboxSession;
    
    @Override
    public void onCreate() 
    {
        super.onCreate();
    }

 
    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        AppKeyPair appKeys;
        appKeys = new AppKeyPair("YOUR_APP_KEY", "YOUR_APP_SECRET");
        AndroidAuthSession authSession = new AndroidAuthSession(appKeys);
		dropboxSession = new DropboxAPI<AndroidAuthSession>(authSession);
    }

}
