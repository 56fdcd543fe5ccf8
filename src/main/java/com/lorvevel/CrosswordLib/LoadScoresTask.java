/*
 * Runs loadSolverLists on the worker, then queues ShowScoresTask; uptime 1000 ms has already
 * passed, so it runs without delay.
 */
package com.lorvevel.CrosswordLib;

class LoadScoresTask implements Runnable {
	
	final CompletionScreen owner;

	LoadScoresTask(CompletionScreen owner) {
		this.owner = owner;
		
	}
	
	@Override
	public void run() {
		
    	owner.loadSolverLists();
    	
    	CompletionScreen.handler.postAtTime(new ShowScoresTask(this), 1000);
	}
}
