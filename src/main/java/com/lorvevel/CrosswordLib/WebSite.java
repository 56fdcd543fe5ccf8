/*
 * Shows one web page full screen with a centred progress spinner. The address comes from the
 * launching intent's "puzzleId" extra, which is read again on each resume and loaded into a
 * JavaScript-enabled WebView whose clients are bound to this activity. Pausing finishes the
 * activity, so leaving it discards the page.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class WebSite extends Activity
{

    WebView webView;
    ProgressBar progressBar;
    String puzzleUrl;
    

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

        progressBar = new ProgressBar(this);

		CookieManager.getInstance().setAcceptCookie(true);
		webView =  new WebView(this);
		
		// The launching intent must carry a "puzzleId" string extra; getExtras() returns null when
		// none are attached.
		puzzleUrl = getIntent().getExtras().getString("puzzleId");
		
		AppLog.log("tst", "setupURL " + puzzleUrl);
		
        RelativeLayout relLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
        		android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
        		android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
        
        relLayout.setGravity(Gravity.CENTER);
        
        relLayout.addView(webView, relativeParams);

        relativeParams = new RelativeLayout.LayoutParams(
        		android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
        		android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        relLayout.addView(progressBar, relativeParams);
        setContentView(relLayout);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This plain client is replaced three lines below by WebSiteViewClient; only the last
        // setter takes effect.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setWebViewClient(new WebSiteViewClient(this));
        puzzleUrl = getIntent().getExtras().getString("puzzleId");
        // An address of three characters or fewer, such as an empty string, falls back to the
        // default site.
        if (puzzleUrl.length() > 3)
        {
        	webView.loadUrl(puzzleUrl);
        }
        else webView.loadUrl("http://www.puzzles.example");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Finishing on pause means returning here always builds a fresh activity.
        finish();
    }

}
