/*
 * Shows an "Update Failed" result dialog through the ProvidersView stored in
 * Providers.providerView.
 */
package com.lorvevel.CrosswordLib;

final class UpdateFailedRunnable implements Runnable
{

	public void run() 
	{
		((ProvidersView)(Providers.providerView)).showMessageDialog("Result","Update Failed");

	}
}
