/*
 * Offers the clear-errors dialog, labelled with Disclosure.errorCount and " Errors Found", as in
 * "2 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorsFoundTask implements Runnable
{
	final PuzzleDetailsView checker;

	ShowErrorsFoundTask(PuzzleDetailsView checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		Disclosure.showClearErrorsDialog(Disclosure.errorCount + " Errors Found");
	}
}
