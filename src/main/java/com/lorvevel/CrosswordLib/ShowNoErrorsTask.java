/*
 * Shows the fixed no-errors info dialog; its text does not depend on errorCount.
 */
package com.lorvevel.CrosswordLib;

class ShowNoErrorsTask implements Runnable
{
	final PuzzleDetailsView checker;

	ShowNoErrorsTask(PuzzleDetailsView checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		Disclosure.showInfoDialog("No Errors Found");
	}
}
