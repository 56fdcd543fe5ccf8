/*
 * Shows an info dialog, not an error dialog, with fixed text for a check that found nothing.
 */
package com.lorvevel.CrosswordLib;

class ShowNoErrorsRunnable implements Runnable
{
	final Disclosure disclosure;

	ShowNoErrorsRunnable(Disclosure disclosure1)
	{
		super();
		this.disclosure = disclosure1;
	}

	@Override
	public void run()
	{
		Disclosure.showInfoDialog("No Errors Found");
	}

}
