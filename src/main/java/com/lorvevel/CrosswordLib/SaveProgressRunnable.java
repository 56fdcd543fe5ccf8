/*
 * Stamps the current puzzle's deleted date with the current time, sets result code 1, then has the
 * UI handler finish the activity.
 */
package com.lorvevel.CrosswordLib;

class SaveProgressRunnable implements Runnable
{
	final SaveAndCloseClickListener listener;

	SaveProgressRunnable(SaveAndCloseClickListener listener1)
	{
		super();
		this.listener = listener1;
	}

	@Override
	public void run()
	{
		Disclosure.puzzleDb.open();
		Disclosure.puzzleDb.updateDeletedDate(Disclosure.puzzleId, System.currentTimeMillis());
		Disclosure.puzzleDb.close();
		listener.disclosure.activity.setResult(1);
		Disclosure.uiHandler.post(new CloseAfterSaveRunnable(this));
	}
}
