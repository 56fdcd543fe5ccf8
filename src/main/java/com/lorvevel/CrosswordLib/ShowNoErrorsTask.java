package com.lorvevel.CrosswordLib;

class ShowNoErrorsTask implements Runnable
{
	final ErrorCheckTask checker;

	ShowNoErrorsTask(ErrorCheckTask checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		// Fixed message; errorCount is not read.
		Disclosure.showNoErrorsFound("No Errors Found");
	}
}
