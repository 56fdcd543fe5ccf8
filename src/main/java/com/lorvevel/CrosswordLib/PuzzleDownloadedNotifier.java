/*
 * Shows the success alert, first calling startBackgroundTask when refresh is set. It builds a
 * dialog, so it has to run on the main thread.
 */
package com.lorvevel.CrosswordLib;

final class PuzzleDownloadedNotifier implements Runnable {

	final boolean refresh;

	PuzzleDownloadedNotifier(boolean r) {
		refresh = r;
	}

	public void run() {
		if (refresh)
			UrlDownloader.startBackgroundTask();
		UrlDownloadView.showAlert("Result", "Puzzle Downloaded");
	}
}
