/*
 * On the handler, redraws both boards from the lists loadSolverLists just filled.
 */
package com.lorvevel.CrosswordLib;

class ShowScoresTask implements Runnable {
	
	private final LoadScoresTask task;

	ShowScoresTask(LoadScoresTask task) {
		
		this.task = task;
	}

	@Override
	public void run() {
		
    	task.owner.showSolvers();
	}
}
