/*
 * Shows the same alert when downloadFrom returns false in DownloadTask; the status display is not
 * updated.
 */
package com.lorvevel.CrosswordLib;

class ShowNetworkErrorTask implements Runnable {
	final DownloadTask parent;

	ShowNetworkErrorTask(final DownloadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Crosswords.showAlert( "Attention",
				"A network error has occured. Retry, or cancel and return to the previous screen.");
	}
}
