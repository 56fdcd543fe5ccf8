/*
 * Fetches from Crosswords.mainSource. If downloadFrom returns false or throws, the status becomes
 * a connection error and an alert is posted to the handler.
 */
package com.lorvevel.CrosswordLib;

class DownloadTask implements Runnable {
	final DownloadClickListener parent;

	DownloadTask(final DownloadClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		boolean error;
		try {
			error = Crosswords.downloadFrom( Crosswords.mainSource );
			if (!error) {
				Crosswords.statusMessage = "Unable to Connect to Internet";
				Crosswords.handler. post( new ShowNetworkErrorTask(this));
			}
		} catch (Exception e) {
			// Only the exception path logs, using Crosswords.TAG.
			AppLog.log(Crosswords.TAG, e.toString());
			Crosswords.statusMessage = "Unable to Connect to Internet";
			Crosswords.handler.post( new ShowNetworkErrorAlert(this));
		}
	}
}
