/*
 * Resets the current puzzle and saves preferences off the UI thread, then has the UI handler
 * finish the activity.
 */
package com.lorvevel.CrosswordLib;

class ResetDataRunnable2 implements Runnable
{
	final ResetDataClickListener2 clickListener;

	ResetDataRunnable2(ResetDataClickListener2 clickListener1)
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
			e.printStackTrace();
		}		
		// Reached even if the reset or save threw; that failure is only printed.
		Disclosure.uiHandler.post(new CloseAfterResetRunnable(this));
	}
}
