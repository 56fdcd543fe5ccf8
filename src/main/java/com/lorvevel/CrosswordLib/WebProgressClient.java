/*
 * Shows WebView loading progress on the progress bar of the WebSite it was built with, displaying
 * the bar while a page loads and hiding it at 100. JavaScript dialog handling is otherwise left to
 * WebChromeClient.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final WebSite site;
	
	WebProgressClient(WebSite site) {
		super();
		this.site = site;
	}
	
	/**
	 * The bar is made visible only when it is GONE and loading is incomplete, so a bar set to
	 * INVISIBLE elsewhere stays hidden. At 100 the final value is set first and then the bar is
	 * hidden, ready to reappear on the next load.
	 */
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100 && site.progressBar.getVisibility() == View.GONE) {
			site.progressBar.setVisibility(View.VISIBLE);
		}

		site.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			site.progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This override and the four after it only delegate to the superclass, so JavaScript confirms,
	 * prompts, unload checks, timeouts and alerts keep WebChromeClient's default behaviour.
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}
	
	@Override
	public boolean onJsTimeout() {
		return super.onJsTimeout();
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
