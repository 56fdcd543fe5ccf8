/*
 * Runs the owning activity's periodic update on the worker with Crosswords.busy set. The flag is
 * cleared whether the update returns or throws, so a failed update cannot leave PeriodicTaskRunner
 * skipping every later tick.
 */
package com.lorvevel.CrosswordLib;

class GuardedRunTask implements Runnable {
	private final PeriodicTaskRunner owner;

	GuardedRunTask(PeriodicTaskRunner owner) {
		this.owner = owner;
	}

	public void run() {
		Crosswords.busy = true;
		try{
			owner.owner.runPeriodicUpdate();
			Crosswords.busy = false;
		} catch (Exception e) {
			Crosswords.busy=false;
			e.printStackTrace();
		}
	}
}
