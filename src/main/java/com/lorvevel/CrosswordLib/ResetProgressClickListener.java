package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetProgressClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		// Pending tasks are cleared and the queue restarted on a new worker before the reload is submitted.
		Game.taskQueue.clear();
		Game.taskQueue.stop();
		Game.taskQueue.start();
		Game.taskQueue.enqueue(new SaveProgressRunnable2(this));
	}
}
