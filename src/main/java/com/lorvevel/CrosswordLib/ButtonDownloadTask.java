/*
 * Runnable that the header's download button starts on a new thread. It passes the URL field's
 * text, read when the thread runs, to handleDownloadResult with true.
 */
package com.lorvevel.CrosswordLib;

class ButtonDownloadTask implements Runnable {

	final UrlDownloadView view;

	ButtonDownloadTask(UrlDownloadView companion) {
		view = companion;
	}

	public void run() {
		UrlDownloader.handleDownloadResult(true,
				UrlDownloader.urlField.getText().toString());
	}
}
