/*
 * UI-thread step after the puzzle is marked deleted: finishes the Disclosure reached through the
 * save task's listener.
 */
package com.lorvevel.CrosswordLib;

class CloseAfterSaveRunnable implements Runnable
{
	final SaveProgressRunnable saveTask;

	CloseAfterSaveRunnable(SaveProgressRunnable saveTask1)
	{
		super();
		this.saveTask = saveTask1;
	}

	@Override
	public void run()
	{
		saveTask.listener.disclosure.finish();
	}
}
