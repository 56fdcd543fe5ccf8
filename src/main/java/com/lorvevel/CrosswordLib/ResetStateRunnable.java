package com.lorvevel.CrosswordLib;

final class ResetStateRunnable implements Runnable {
	final CrosswordPuzzle item;

	ResetStateRunnable(CrosswordPuzzle item) {
		this.item = item;
	}

	@Override
	public void run() {
		Game.saveAndSync(item);
		// isSyncPending clears only after the refresh returns without throwing.
		Game.isSyncPending = false;
	}
}
