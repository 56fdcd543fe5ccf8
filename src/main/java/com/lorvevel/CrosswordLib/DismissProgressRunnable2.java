/*
 * Runnable that dismisses the shared progress dialog stored in Providers.progressDialog.
 */
package com.lorvevel.CrosswordLib;

final class DismissProgressRunnable2 implements Runnable{
	
	public void run() 
	{
		Providers.progressDialog.dismiss();
	}
}
