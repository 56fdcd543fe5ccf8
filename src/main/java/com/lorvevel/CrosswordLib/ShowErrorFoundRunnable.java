/*
 * Shows an error dialog with the singular message built from Disclosure.errorCount, e.g. 1 gives
 * "1 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorFoundRunnable implements Runnable
{
	final Disclosure disclosure;

	ShowErrorFoundRunnable(Disclosure disclosure1)
	{
		super();
		this.disclosure = disclosure1;
	}

	@Override
	public void run()
	{
		Disclosure.showErrorDialog(Disclosure.errorCount + " Error Found");
	}

}
