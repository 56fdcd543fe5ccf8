/*
 * Background task that flips the boolean preference of the settings row at a given position and,
 * for nightMode, posts a refresh of the background. An autoJump key that is absent is first stored
 * as true, so its first toggle turns it off. Nothing is flipped while Settings.isBusy is set.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ToggleSettingTask implements Runnable {

	final Settings settings;
	final int position;

	ToggleSettingTask(Settings settings, int position) {

		this.settings = settings;
		this.position = position;
	}

	public void run() {
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		SettingItem setting;
		
		setting = settings.listAdapter.getSettingItem(position);
		
		if(setting.key.equals("autoJump") && !Settings.prefs.contains(setting.key)) {
			editor.putBoolean("autoJump", true);
		}

		// This commit must happen before the read below, or a missing autoJump key would read as
		// false and its first toggle would turn it on.
		editor.commit();

		if (!Settings.isBusy) {
			
			
			setting = settings.listAdapter.getSettingItem(position);
			
			// Any other missing key reads as false, so its first toggle stores true.
			if (Settings.prefs.getBoolean(setting.key, false)) {
				editor.putBoolean(setting.key, false);
			} else {
				editor.putBoolean(setting.key, true);
			}
			editor.commit();

			if (setting.key.equals("nightMode")) {
				// NightModeRefreshTask swaps the background drawable and also redraws the list.
				Settings.handler.post(new NightModeRefreshTask(this));
			}
		}
	}
}
