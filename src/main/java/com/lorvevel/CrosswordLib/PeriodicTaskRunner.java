/*
 * Background loop that wakes about once a second until stopRequested is set. While paused it keeps
 * sleeping. Otherwise it restarts the worker and posts a GuardedRunTask to run the periodic
 * update. A tick is skipped while an earlier update still holds busy.
 */
package com.lorvevel.CrosswordLib;

class PeriodicTaskRunner implements Runnable{
	final Crosswords owner;

	PeriodicTaskRunner(Crosswords owner) {
		this.owner = owner;
	}

	public void run() {

		while(!owner.stopRequested){

			try {
				Thread.sleep(1000);
				while(Crosswords.paused) {
					Thread.sleep(1000);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// stopRequested is checked again because it may have been set during the sleep.
				if(Crosswords.busy||owner.stopRequested)
					continue;
				try {
					Crosswords.worker.restart();
					Crosswords.worker.post(new GuardedRunTask(this));
				} catch (Exception e1) {
					// Clearing busy after a failed restart or post keeps later ticks from being
					// skipped.
					Crosswords.busy = false;
					e1.printStackTrace();
				}
			} catch (Exception e) {
				Crosswords.busy = false;
				if(Crosswords.debug) e.printStackTrace();
			}
		}

	}
}
