/*
 * Stores one of the three keyboard heights that DefaultPrefsInitializer also uses, chosen from the
 * tap position, then posts a list refresh.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class KeyboardSizeToggle implements Runnable {
	final SettingsAdapter adapter;
	KeyboardSizeToggle(SettingsAdapter saval){adapter=saval;}
	public void run() {
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		// This uses the same thirds split as the font size row: the left third gives 115, the
		// right third 165 and the middle 140.
		if(Settings.touchX < (9*Settings.screenWidth/26)){
			editor.putInt("keyboardtop", 115);
		}
		else if(Settings.touchX > (17*Settings.screenWidth/26)){
			editor.putInt("keyboardtop", 165);
		}
		else{
			editor.putInt("keyboardtop", 140);
		}
		editor.commit();
        Settings.handler.post(new KeyboardSizeRefresh(this));
	}
}
