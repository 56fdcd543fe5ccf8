/*
 * Background task that rewrites the comma-separated "prevUrls" preference without the entry at
 * position. It then posts ClearHistoryRefreshTask to the main thread to reload the list.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ClearHistoryTask implements Runnable {

	final int position;
	final HistoryItemClickListener owner;

	ClearHistoryTask(HistoryItemClickListener itemClickListener, int p) {
		owner = itemClickListener;
		position = p;
	}

	public void run() {

		SharedPreferences.Editor ed = UrlDownloader.prefs.edit();
		// The list starts empty, and each kept URL is appended to it below.
		ed.putString("prevUrls", "");
		ed.commit();

		for (int i = 0; i < UrlDownloader.urlEntries.length; ++i) {
			// Skips the removed index and any URL of five characters or fewer. For example,
			// entries [a.com/1.puz, b.com/2.puz, abc] with position 0 leave "b.com/2.puz,".
			if (i == position | UrlDownloader.urlEntries[i].url.length() <= 5)
				continue;

			ed = UrlDownloader.prefs.edit();

			ed.putString("prevUrls",
					UrlDownloader.prefs.getString("prevUrls", "")
							+ UrlDownloader.urlEntries[i].url + ",");
			// Committed on each pass because the next pass reads the stored value back before
			// appending to it.
			ed.commit();

		}
		UrlDownloader.mainHandler.post(new ClearHistoryRefreshTask(this));
	}
}
