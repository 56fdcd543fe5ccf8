package com.lorvevel.CrosswordLib;

/**
 * Background task that calls Providers.refreshProviders; any exception is caught and ignored, so a
 * failed retry gives no feedback from here.
 */
final class RetryTask implements Runnable {
	final RetryClickListener retryListener;
	
	RetryTask(RetryClickListener retryclicklistener) {
		retryListener = retryclicklistener;
	}

	public void run() {
		try
		{
			Providers.refreshProviders();
		} catch (Exception exception) {
		
		}
	}
}
