/*
 * Main-thread follow-up to ClearHistoryTask that reloads the stored URL history and tells the list
 * adapter its data is no longer valid.
 */
package com.lorvevel.CrosswordLib;

class ClearHistoryRefreshTask implements Runnable {

	final ClearHistoryTask task;

	ClearHistoryRefreshTask(ClearHistoryTask clearHistoryTask) {
		task = clearHistoryTask;
	}

	public void run() {

		try {
			// One retry: if the first load throws, it loads again, and a second failure is ignored
			// so the list is still invalidated.
			UrlDownloader.loadPrevUrls();
		} catch (Exception e) {
			try {
				UrlDownloader.loadPrevUrls();
			} catch (Exception e1) {
			}
		}

		UrlDownloader.listAdapter.notifyDataSetInvalidated();
	}
}
