/*
 * Defers a Crosswords.updatePuzzleList call, passing the flag captured at construction.
 */
package com.lorvevel.CrosswordLib;

final class ForwardFlagRunnable implements Runnable {
	final boolean flag;

	ForwardFlagRunnable(boolean flag) {
		this.flag = flag;

	}

	@Override
	public void run() {
		Crosswords.updatePuzzleList(flag);
	}
}
