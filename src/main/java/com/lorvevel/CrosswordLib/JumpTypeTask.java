/*
 * Background task that stores jumpType 2 with jumpInLine true, then posts JumpTypeRefreshTask to
 * the settings handler so the list redraws.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class JumpTypeTask implements Runnable {
	
	final JumpTypeClickListener clickListener;
	
	JumpTypeTask(JumpTypeClickListener clickListener){
		this.clickListener = clickListener;
	}

	public void run() {
		// Save the setting
		SharedPreferences.Editor editor = Settings.prefs.edit();
		
		editor.putInt("jumpType", 2);
		editor.putBoolean("jumpInLine", true);
		// commit writes synchronously, so the refresh posted next reads the saved values.
		editor.commit();
		
		// Refresh the settings list
		Settings.handler.post(new JumpTypeRefreshTask(this));
	}
}
