/*
 * Waits two seconds, and longer in two-second steps while paused, then posts a PuzzleLoopTask to
 * the worker to prefetch the puzzles. An interrupted sleep is printed, and the post still happens.
 */
package com.lorvevel.CrosswordLib;

class StartupLoader implements Runnable {
	final Crosswords owner;

	StartupLoader(Crosswords owner) {
		this.owner = owner;
	}

	public void run() {

		try {
			Thread.sleep(2000);
			while(Crosswords.paused){
				Thread.sleep(2000);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			Crosswords.worker.post(new PuzzleLoopTask(this));
		} catch (Exception e) {
			if(Crosswords.debug) e.printStackTrace();
		}

	}
}
