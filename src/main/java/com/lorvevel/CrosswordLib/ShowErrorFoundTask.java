package com.lorvevel.CrosswordLib;

class ShowErrorFoundTask implements Runnable
{
	final ErrorCheckTask checker;

	ShowErrorFoundTask(ErrorCheckTask checker1)
	{
		super();
		checker = checker1;
	}

	@Override
	public void run()
	{
		// Singular message. errorCount is read when this runs.
		Disclosure.showErrorFound(Disclosure.errorCount + " Error Found");
	}
}
