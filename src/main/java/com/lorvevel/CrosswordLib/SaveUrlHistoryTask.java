/*
 * Background task that stores the URL field's text as "prevUrl" and appends it to the
 * comma-separated "prevUrls" list. It also makes sure the default import address is in the list,
 * then posts RefreshHistoryTask to the main thread.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class SaveUrlHistoryTask implements Runnable {

	public void run() {
		SharedPreferences.Editor ed = UrlDownloader.prefs.edit();
		ed.putString("prevUrl", UrlDownloader.urlField.getText().toString());

		// The test is a substring match, so text already contained in the list is not appended
		// again. An empty field counts as contained, so it is never appended either.
		if (!UrlDownloader.prefs.getString("prevUrls", "").contains(
				UrlDownloader.urlField.getText().toString()))
			ed.putString(
					"prevUrls",
					UrlDownloader.prefs.getString("prevUrls", "")
							+ UrlDownloader.urlField.getText().toString() + ",");
		// stored now, so the default address below is added to the new list, not to the old one
		ed.commit();

		if (!UrlDownloader.prefs.getString("prevUrls", "").contains(
				"http://pa.example/user/import")) {
			ed.putString(
					"prevUrls",
					UrlDownloader.prefs.getString("prevUrls", "")
							+ "http://pa.example/user/import,");
			// When the default address has to be added, it also replaces the "prevUrl" value saved
			// above.
			ed.putString("prevUrl", "http://pa.example/user/import");
		}

		ed.commit();

		UrlDownloader.mainHandler.post(new RefreshHistoryTask(this));

	}

}
