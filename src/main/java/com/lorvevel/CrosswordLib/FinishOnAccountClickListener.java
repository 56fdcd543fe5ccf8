/*
 * Dialog button handler that closes the UrlDownloader activity only when the static alertMessage
 * equals "Account Created". Any other message leaves the activity open.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class FinishOnAccountClickListener implements DialogInterface.OnClickListener {

    final UrlDownloader downloader;

    FinishOnAccountClickListener(UrlDownloader companion) {
        downloader = companion;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (UrlDownloader.alertMessage.equals("Account Created"))
            downloader.finish();
    }

}
