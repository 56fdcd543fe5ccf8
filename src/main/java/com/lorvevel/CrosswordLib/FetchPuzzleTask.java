/*
 * Runs UrlDownloader.puzzleStore.downloadPuzzle for one URL and posts the matching alert to the
 * main thread: failure when it returns -1, success otherwise.
 */
package com.lorvevel.CrosswordLib;

final class FetchPuzzleTask implements Runnable {

	final String url;

	FetchPuzzleTask(String u) {
		url = u;
	}

	public void run() {
		try {
			if (UrlDownloader.puzzleStore.downloadPuzzle(url, UrlDownloader.appContext) == -1) {
				try {
					UrlDownloader.mainHandler
							.post(new DownloadFailedMessage(this));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				UrlDownloader.mainHandler
						.post(new PuzzleDownloadedMessage(this));

			}
		} catch (Exception e) {
			// An exception from the download is only printed, so no alert is shown.
			e.printStackTrace();
		}
	}
}
