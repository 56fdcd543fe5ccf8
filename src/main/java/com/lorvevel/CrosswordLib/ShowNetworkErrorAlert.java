/*
 * Shows the network-error alert when DownloadTask catches an exception; unlike the connect-error
 * tasks, it leaves the status display unchanged.
 */
package com.lorvevel.CrosswordLib;

class ShowNetworkErrorAlert implements Runnable
{
	final DownloadTask parent;
	
	ShowNetworkErrorAlert ( final DownloadTask parent )
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		Crosswords.showAlert ( "Attention", "A network error has occured. Retry, or cancel and return to the previous screen." );
	}
}
