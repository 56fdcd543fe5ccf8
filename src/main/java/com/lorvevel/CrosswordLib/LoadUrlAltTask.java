/*
 * Main-thread task that first calls startBackgroundTask when reload is set. It then makes the
 * shared web view the activity's content and loads url in it.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

final class LoadUrlAltTask implements Runnable {

	final boolean reload;
	final String url;

	LoadUrlAltTask(boolean r, String u) {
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
