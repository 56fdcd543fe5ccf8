/*
 * Applies the night or day gradient to the settings background according to the nightMode
 * preference, then refreshes the settings list.
 */
package com.lorvevel.CrosswordLib;

import com.lorvevel.Crosswords.R;

class NightModeRefreshTask implements Runnable {
	
	final ToggleSettingTask task;
	
	NightModeRefreshTask(ToggleSettingTask task) {
		this.task = task;
	}

	public void run() {
		// A missing nightMode key counts as day mode.
		if (Settings.prefs.getBoolean("nightMode", false)) {
			Settings.background.setBackgroundResource(R.drawable.gradient_bg_night);
		} else {
			Settings.background.setBackgroundResource(R.drawable.gradient_bg);
		}
		this.task.settings.listAdapter.notifyDataSetChanged();
	}
	
}
