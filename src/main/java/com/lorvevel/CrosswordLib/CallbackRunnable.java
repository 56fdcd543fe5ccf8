/*
 * Runnable that calls syncPuzzleToServer on the ClueListAct it was built with, each time it runs.
 */
package com.lorvevel.CrosswordLib;

class CallbackRunnable implements Runnable {
    final ClueListAct activity;
    CallbackRunnable(ClueListAct activity) {
        this.activity = activity;
	}
    
   	public void run() {
		activity.syncPuzzleToServer();
   	}
}
