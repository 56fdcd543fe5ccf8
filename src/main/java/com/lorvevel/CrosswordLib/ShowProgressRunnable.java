/*
 * Shows an indeterminate, cancelable progress dialog on Providers.context and stores it in
 * Providers.progressDialog, where the dismiss runnables find it.
 */
package com.lorvevel.CrosswordLib;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable 
{
  
	 public void run() 
	 {
		 Providers.progressDialog  = ProgressDialog.show(Providers.context, "Updating..",
				 "Contacting Server", true,
					true); 
	 }
	}
