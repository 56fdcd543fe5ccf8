/*
 * Works the same way as LoadUrlAltTask: it optionally starts the background task, shows the shared
 * web view as the activity content, and loads url.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

final class LoadUrlTask implements Runnable {

	final boolean reload;
	final String url;

	LoadUrlTask(boolean r, String u) {
		reload = r;
		url = u;
	}

	public void run() {
		if (reload)
			UrlDownloader.startBackgroundTask();
		((Activity) UrlDownloader.appContext)
				.setContentView(UrlDownloader.webView);
		UrlDownloader.webView.loadUrl(url);
	}
}
