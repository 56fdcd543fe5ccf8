/*
 * Redraws the completion root layout once the time and message are queued.
 */
package com.lorvevel.CrosswordLib;

class InvalidateTask implements Runnable {
	
	private final CompletionTask task;

	InvalidateTask(CompletionTask task) {
		
		this.task = task;
	}

	@Override
	public void run() {
		CompletionScreen.rootLayout.postInvalidate();
	}
	
}
