/*
 * UI-thread follow-up to PuzzleListLoadTask that calls populatePuzzleList on the same MorePuzzles
 * instance.
 */
package com.lorvevel.CrosswordLib;

class PuzzleListLoadedTask implements Runnable {
	final PuzzleListLoadTask owner;
	PuzzleListLoadedTask(PuzzleListLoadTask owner){
		this.owner=owner;
	}
	public void run(){
		owner.morePuzzles.populatePuzzleList();
	}
}
