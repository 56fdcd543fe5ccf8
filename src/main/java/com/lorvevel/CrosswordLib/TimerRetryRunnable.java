/*
 * Runnable that calls syncPuzzleToServer once on the parent timer's activity, and prints failures
 * only when debug logging is on.
 */
package com.lorvevel.CrosswordLib;

class TimerRetryRunnable implements Runnable {
	
	final TimerRunnable parent;
	
	TimerRetryRunnable(TimerRunnable par)
	{
		parent = par;
	}

	public void run() {
		try {
			parent.activity.syncPuzzleToServer();
		} catch (Exception err) {
			if (ClueListAct.debugLogging)
				err.printStackTrace();
		}
	}
}
