/*
 * Sets the fontStyle preference from the tap position, then posts a list refresh.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class FontStyleToggle implements Runnable {
	final SettingsAdapter adapter;
	FontStyleToggle(SettingsAdapter saval){adapter=saval;}
	public void run() {
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		// With width 480, touchX 239 gives style 1 and touchX 240 gives style 2.
		if(Settings.touchX < Settings.screenWidth/2){
			editor.putInt("fontStyle", 1);
		}
		else{
			editor.putInt("fontStyle", 2);
		}

		editor.commit();
		
        Settings.handler.post(new FontStyleRefresh(this));
	}
}
