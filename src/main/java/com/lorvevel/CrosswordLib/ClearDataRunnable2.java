/*
 * Resets the current puzzle and saves preferences off the UI thread, then has the UI handler
 * finish the activity.
 */
package com.lorvevel.CrosswordLib;

class ClearDataRunnable2 implements Runnable
{
	final ClearDataClickListener2 clickListener;

	ClearDataRunnable2(ClearDataClickListener2 clickListener1)
	{
		super();
		this.clickListener = clickListener1;
	}

	@Override
	public void run()
	{
		try
		{
			Disclosure.puzzle.resetPuzzle(Disclosure.puzzleId);
			Disclosure.puzzle.savePreferences(Disclosure.context.getSharedPreferences("MyPrefsFile", 0));
		} 
		catch (Exception e) {
			
		}		
		// Reached even if the reset or save threw, since the exception is caught here.
		Disclosure.uiHandler.post(new CloseAfterClearRunnable(this));
	}
}
