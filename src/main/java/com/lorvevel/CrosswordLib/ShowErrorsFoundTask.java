package com.lorvevel.CrosswordLib;

class ShowErrorsFoundTask implements Runnable
{
	final ErrorCheckTask checker;

	ShowErrorsFoundTask(ErrorCheckTask checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		// Plural message. errorCount is read when this runs.
		Disclosure.showErrorsFound(Disclosure.errorCount + " Errors Found");
	}
}
