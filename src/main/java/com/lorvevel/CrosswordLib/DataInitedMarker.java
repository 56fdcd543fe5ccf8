/*
 * Marks startup data as set up by storing dataInited as true in Splash.prefs and committing
 * synchronously.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class DataInitedMarker implements Runnable {
	final Splash splash;
	DataInitedMarker(Splash selfReference){this.splash=selfReference;}
	public void run() {
        final SharedPreferences.Editor editor = Splash.prefs.edit();
		editor.putBoolean("dataInited", true);
		editor.commit();
		
	}
}
