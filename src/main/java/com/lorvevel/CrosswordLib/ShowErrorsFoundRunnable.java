/*
 * Shows the clear-errors dialog with the plural message, e.g. errorCount 3 gives "3 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorsFoundRunnable implements Runnable
{
	final Disclosure disclosure;

	ShowErrorsFoundRunnable(Disclosure disclosure1)
	{
		super();
		this.disclosure = disclosure1;
	}

	@Override
	public void run()
	{
		Disclosure.showClearErrorsDialog(Disclosure.errorCount + " Errors Found");
	}

}
