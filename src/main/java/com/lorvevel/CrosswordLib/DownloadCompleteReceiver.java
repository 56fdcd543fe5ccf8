/*
 * Receiver that DownloadStartListener registers just before it enqueues a download. On its first
 * broadcast it unregisters itself and passes the finished download's id to
 * UrlDownloader.openDownloadById.
 */
package com.lorvevel.CrosswordLib;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final DownloadStartListener owner;

    DownloadCompleteReceiver(DownloadStartListener listener) {
        owner = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes the receiver act only once, even when the broadcast is not a
        // completion.
        owner.downloader.unregisterReceiver(this);
        AppLog.log("zl","ACTION_DOWNLOAD_COMPLETE ");
        // Only a completion broadcast opens a file, and the id falls back to 0 when the intent
        // carries none.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            //Fetching the download id received with the broadcast
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            owner.downloader.openDownloadById(UrlDownloader.appContext, downloadID);
        }
    }

}
