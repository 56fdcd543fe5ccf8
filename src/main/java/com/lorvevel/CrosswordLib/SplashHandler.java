/*
 * Handles the splash timer message on the thread the handler belongs to.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final Splash splash;
	SplashHandler(Splash splash){this.splash=splash;}
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			
			// Message 0 opens the main screen only when seeding has finished and no game was
			// launched. Otherwise readyToStart records that the timer has fired, so startup can go
			// on later.
			if(!Splash.seeding && !splash.gameLaunched){
				if(Splash.debug)AppLog.log(splash.logTag, "starting crosswords");
				splash.splashActive=false;
				final Intent myIntent = new Intent(Splash.appContext, Crosswords.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				((Activity) Splash.appContext).startActivityForResult(myIntent, 0);
				splash.finish();
				System.gc();
			}
			else
				Splash.readyToStart = true;
		}
		super.handleMessage(msg);
	}
}
