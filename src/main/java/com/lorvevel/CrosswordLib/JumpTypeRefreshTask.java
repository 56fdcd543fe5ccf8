package com.lorvevel.CrosswordLib;

/**
 * Posted to Settings.handler after JumpTypeTask has saved, so the settings list adapter redraws
 * its rows with the new values.
 */
class JumpTypeRefreshTask implements Runnable {
	
	final JumpTypeTask task;
	
	JumpTypeRefreshTask(JumpTypeTask jumptypetask) {
		task = jumptypetask;
	}

	public void run() {
		task.clickListener.settings.listAdapter.notifyDataSetChanged();
	}
}
