/*
 * Main-thread step that copies the URL of the entry at the tapped position into the URL field.
 */
package com.lorvevel.CrosswordLib;

class SetUrlTextTask implements Runnable {

	final ItemSelectionTask task;

	SetUrlTextTask(ItemSelectionTask itemSelectionTask) {
		task = itemSelectionTask;
	}

	public void run() {
		UrlDownloader.urlField
				.setText(UrlDownloader.urlEntries[task.position].url);
	}

}
