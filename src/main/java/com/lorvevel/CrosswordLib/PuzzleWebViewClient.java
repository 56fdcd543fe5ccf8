/*
 * Decides for each URL the WebView is about to load whether the view loads it or the app takes
 * over. URLs on one fixed host stay in the view untouched. Any other URL is first stored in
 * UrlDownloader.currentUrl; then https .puz links stay in the view, links without .puz, .jpz or
 * .xml are reloaded through UrlDownloader.webView, and the rest go to UrlDownloader.downloadUrl
 * once the root layout is restored.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PuzzleWebViewClient extends WebViewClient {
		
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLog.log("zl", "shouldOverrideUrlLoading " + url);
		Uri uri = Uri.parse(url);
		if ("www.example.com".equals(uri.getHost())) {
			return false;  // Let this WebView load pages on this host itself.
		} else {
			UrlDownloader.currentUrl = url;
			// These are plain substring tests anywhere in the URL, so matching text in a query
			// string also counts.
			if (url.contains(".puz") && url.contains("https")) {
				return false; // Secure .puz links are loaded by the WebView itself
			} else if (!url.contains(".puz") && !url.contains(".jpz") && !url.contains(".xml")) {
				UrlDownloader.webView.loadUrl(url);
			} else {
				// appContext is cast to both Activity and UrlDownloader, so it must be the
				// UrlDownloader activity for this branch to work.
				UrlDownloader.showingWebView = false;
				((Activity)UrlDownloader.appContext).setContentView(((UrlDownloader)UrlDownloader.appContext).rootLayout);

				// Download failures are printed and swallowed, and true is still returned, so the
				// WebView does not load these links itself.
				try {
					UrlDownloader downloader = (UrlDownloader)UrlDownloader.appContext;
					UrlDownloader.downloadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			return true;
		}
	}
}
