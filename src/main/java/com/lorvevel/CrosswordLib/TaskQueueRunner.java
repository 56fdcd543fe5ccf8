/*
 * Sets the worker thread to background priority, then runs the queue's loop on it.
 */
package com.lorvevel.CrosswordLib;

import android.os.Process;

class TaskQueueRunner implements Runnable {
	final TaskQueue queue;
	TaskQueueRunner(TaskQueue q){queue=q;}
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		queue.loop();
	}
}
