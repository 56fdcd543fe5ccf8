/*
 * Flips the boolean preference behind the settings item at the given position, then posts a
 * refresh so the row redraws.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class PreferenceToggle implements Runnable {
	final SettingsAdapter adapter;
	final int position;
	PreferenceToggle(SettingsAdapter saval,int position){adapter=saval;this.position=position;}
	public void run() {
		
		SharedPreferences.Editor editor = Settings.prefs.edit();
		// A missing key is first stored as false and committed, so the read below always finds a
		// value and a first tap ends at true.
		if(!Settings.prefs.contains(adapter.settings.settingsAdapter.getSettingItem(position).key))
			editor.putBoolean(adapter.settings.settingsAdapter.getSettingItem(position).key, false);
		editor.commit();
		
		
        if (Settings.prefs.getBoolean(adapter.settings.settingsAdapter.getSettingItem(position).key,false)) 
			editor.putBoolean(adapter.settings.settingsAdapter.getSettingItem(position).key,false);
		else 
			editor.putBoolean(adapter.settings.settingsAdapter.getSettingItem(position).key,true);

		editor.commit();
		
        Settings.handler.post(new PreferenceToggleRefresh(this));
	}
}
