/*
 * Redraws the completion root layout; CompletionTask posts it last, after queuing the score load.
 */
package com.lorvevel.CrosswordLib;

class InvalidateLaterTask implements Runnable {
	
	private final CompletionTask task;

	InvalidateLaterTask(CompletionTask task) {
		
		this.task = task;
	}

	@Override
	public void run() {
		CompletionScreen.rootLayout.postInvalidate();
	}
	
}
