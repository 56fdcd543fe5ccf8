/*
 * Sets showMistakes to false in Splash.prefs when no value exists yet and leaves a stored value
 * unchanged.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ShowMistakesDefault implements Runnable {
	final Splash splash;
	ShowMistakesDefault(Splash selfReference){this.splash=selfReference;}
	public void run() {
        SharedPreferences.Editor editor = Splash.prefs.edit();

        if (!Splash.prefs.contains("showMistakes")) {
			editor.putBoolean("showMistakes", false);
        }
		
		
		editor.commit();

		
	}
}
