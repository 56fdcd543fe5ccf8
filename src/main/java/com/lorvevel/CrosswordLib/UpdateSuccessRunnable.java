/*
 * Shows an "Update Success" result dialog through the ProvidersView stored in
 * Providers.providerView.
 */
package com.lorvevel.CrosswordLib;

final class UpdateSuccessRunnable implements Runnable
{
  public void run() 
  {
	  ((ProvidersView)(Providers.providerView)).showMessageDialog("Result","Update Success");
}
}
