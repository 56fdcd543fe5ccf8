/*
 * Shows an error dialog reading errorCount plus " Error Found", such as "1 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorFoundTask implements Runnable
{
	final PuzzleDetailsView checker;

	ShowErrorFoundTask(PuzzleDetailsView checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		Disclosure.showErrorDialog(Disclosure.errorCount + " Error Found");
	}
}
