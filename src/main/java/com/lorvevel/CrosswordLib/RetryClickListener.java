/*
 * Handles the Retry button of a failed update message by starting RetryTask on a new thread, so
 * the provider refresh runs off the thread that handles the click.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final ProvidersView view;

	
	RetryClickListener(ProvidersView providersview) {
		view = providersview;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		Thread thread = new Thread(new RetryTask(this));
		
		
		thread.start();
	}
}
