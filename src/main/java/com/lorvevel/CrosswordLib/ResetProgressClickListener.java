package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetProgressClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		// Pending tasks are cleared and the queue stopped before the reload is submitted.
		Game.taskQueue.clear();
		Game.taskQueue.stop();
		Game.taskQueue.enqueue(new SaveProgressRunnable2(this));
	}
}
