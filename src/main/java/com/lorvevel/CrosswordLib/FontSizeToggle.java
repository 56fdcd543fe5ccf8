/*
 * Sets the fontSize preference from where the row was tapped, then posts a refresh so the list
 * redraws.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class FontSizeToggle implements Runnable {
	final SettingsAdapter adapter;
	FontSizeToggle(SettingsAdapter saval){adapter=saval;}
	public void run() {
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		// The row splits into thirds at 9/26 and 17/26 of the screen width, multiplying before
		// dividing: with width 520 the bounds are 180 and 340.
		if(Settings.touchX < (9*Settings.screenWidth/26)){
			editor.putInt("fontSize", 1);
		}
		else if(Settings.touchX > (17*Settings.screenWidth/26)){
			editor.putInt("fontSize", 3);
		}
		else{
			editor.putInt("fontSize", 2);
		}

		editor.commit();
		
        Settings.handler.post(new FontSizeRefresh(this));
	}
}
