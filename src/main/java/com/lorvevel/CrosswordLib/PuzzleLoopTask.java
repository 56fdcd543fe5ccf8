/*
 * Posts one PuzzleDataFetcher per puzzle to the worker. Posting stops early when a stop is
 * requested, or when busy or listChanged becomes set. A null solution becomes empty first, so the
 * fetcher's length check cannot hit null.
 */
package com.lorvevel.CrosswordLib;

class PuzzleLoopTask implements Runnable {
	private final StartupLoader owner;

	PuzzleLoopTask(StartupLoader owner) {
		this.owner = owner;
	}

	public void run() {
		for(int i = 0; (i<Crosswords.puzzles.length) && !owner.owner.stopRequested; i++) {
			if(Crosswords.busy || Crosswords.listChanged) {
				break;
			}
			Crosswords.prefetching=true;
			if(Crosswords.puzzles[i].solution==null) {
				Crosswords.puzzles[i].solution="";
			}
			Crosswords.worker.post(new PuzzleDataFetcher(this,i));
		}
		// Cleared once all fetchers are queued, not when they finish running.
		Crosswords.prefetching=false;
	}
}
