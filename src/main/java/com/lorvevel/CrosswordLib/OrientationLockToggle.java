/*
 * Moves the orientationLock preference forward one step on a background thread, then posts a list
 * refresh.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class OrientationLockToggle implements Runnable {
	final SettingsAdapter adapter;
	OrientationLockToggle(SettingsAdapter saval){adapter=saval;}
	public void run() {
		// Any stored value other than 0 or 1, such as 5, falls to the else branch and is reset to
		// 0.
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		// cycles 0 -> 1 -> 2 -> 0
		if (Settings.prefs.getInt("orientationLock", 0) == 0)
			editor.putInt("orientationLock", 1);
		else if (Settings.prefs.getInt("orientationLock", 0) == 1)
			editor.putInt("orientationLock", 2);
		else
			editor.putInt("orientationLock", 0);
		
		editor.commit();
        Settings.handler.post(new OrientationLockRefresh(this));
	}
}
