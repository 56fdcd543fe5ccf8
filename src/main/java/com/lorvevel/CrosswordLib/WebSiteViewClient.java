package com.lorvevel.CrosswordLib;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that the site's links open inside its WebView.
 */
class WebSiteViewClient extends WebViewClient {
	final WebSite site;

	WebSiteViewClient(WebSite site) {
		super();
		this.site = site;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
