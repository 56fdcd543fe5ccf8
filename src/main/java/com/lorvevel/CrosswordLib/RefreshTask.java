/*
 * Shows the blank placeholder row until the loaded scores replace it.
 */
package com.lorvevel.CrosswordLib;

class RefreshTask implements Runnable {
	
	private final CompletionTask task;


	RefreshTask(CompletionTask owner) {
		this.task = owner;
	}

	@Override
	public void run() {
		
    	task.owner.showNoSolvers();
	}
}
