/*
 * Opens the game screen for the chosen puzzle and closes the splash screen.
 */
package com.lorvevel.CrosswordLib;

import android.content.Intent;
import android.os.Build;

class GameLauncher implements Runnable {
	final Splash splash;
	final int puzzleId;
	GameLauncher(Splash selfReference, int puzzleId){this.splash=selfReference;this.puzzleId=puzzleId;}
	public void run() {
        Intent intent = new Intent(Splash.appContext, Game.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // FLAG_ACTIVITY_CLEAR_TASK exists only from platform level 11, so older devices start a
        // new task without clearing the old one.
        if (Build.VERSION.SDK_INT >= 11)
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	
        intent.putExtra("puzzleId", puzzleId);

        Splash.appContext.startActivity(intent);
        // Setting gameLaunched keeps SplashHandler from also opening the main screen; the cast
        // below needs Splash.appContext to be the Splash activity itself.
        splash.gameLaunched = true;
        ((Splash) Splash.appContext).finish();
	}
}
