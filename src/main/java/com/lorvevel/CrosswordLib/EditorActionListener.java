/*
 * Keyboard action handler for the URL field. The Send action starts a download thread unless the
 * web view is showing.
 */
package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final UrlDownloader downloader;

    EditorActionListener(UrlDownloader companion) {
        downloader = companion;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {

        // the key event is null when the action comes from the soft keyboard
        if (arg2 != null)
            AppLog.log("zl","getAction "+arg2.getAction());
        // Send is reported as handled even when no download starts. Any other action returns
        // false, so the framework's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            AppLog.log("zl","IME_ACTION_SEND");
            if (!UrlDownloader.showingWebView) {
                // handleDownloadResult runs off the main thread through
                // StartDownloadFromEditorTask.
                new Thread(new StartDownloadFromEditorTask(EditorActionListener.this)).start();
            }
            return true;
        }
        return false;
    }

}
