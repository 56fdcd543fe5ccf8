/*
 * WebView download hook that hands a file link to the system DownloadManager. onDownloadStart
 * first checks the storage write permission. On API 11 and up it builds a request that carries the
 * site's cookie and saves to Downloads/temp.puz, registers a DownloadCompleteReceiver, and
 * enqueues the request. The receiver later opens the file through UrlDownloader.openDownloadById.
 */
package com.lorvevel.CrosswordLib;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

class DownloadStartListener implements DownloadListener {

    final UrlDownloader downloader;

    DownloadStartListener(UrlDownloader companion) {
        downloader = companion;
    }
    
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		AppLog.log("zl","onDownloadStart "+url);

		final Uri webUrl = Uri.parse(url);
		DownloadManager.Request localURL;
		// DownloadManager.Request throws IllegalArgumentException for URIs that are not http or
		// https, so such links are logged and ignored.
		try {
			localURL = new DownloadManager.Request(Uri.parse(url));
		} catch (IllegalArgumentException e) {
			AppLog.log("zl","unsupported download url "+url);
			return;
		}

		int p = android.support.v4.content.ContextCompat.checkSelfPermission(UrlDownloader.activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Without the permission the listener only asks for it, and nothing is enqueued for this
		// link.
		if (p != PackageManager.PERMISSION_GRANTED) {
			AppLog.log("zl","not PERMISSION_GRANTED");
			android.support.v4.app.ActivityCompat.requestPermissions(UrlDownloader.activity,
					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					13);
		} else {
			AppLog.log("zl","PERMISSION_GRANTED");
			// Below API 11 no download is started.
			if (Build.VERSION.SDK_INT >= 11) {
				localURL.allowScanningByMediaScanner();
				localURL.setTitle("Puzzle");
				// Sends the value getCookie returns for the link's host as the Cookie header.
				localURL.addRequestHeader("Cookie",
						downloader.getCookie(webUrl.getHost()));
				localURL.setNotificationVisibility(1);
				// Every download writes the same fixed file name in the public Downloads folder.
				localURL.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						"temp.puz");
				DownloadManager manager = (DownloadManager) downloader
						.getSystemService(Context.DOWNLOAD_SERVICE);
				// Registered before enqueue, so the receiver already exists when the completion
				// broadcast arrives.
				BroadcastReceiver receiver = new DownloadCompleteReceiver(this);
				downloader
						.registerReceiver(receiver, new IntentFilter(
								DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				manager.enqueue(localURL);

				// Inform the user that the file is downloading
				Toast.makeText(
						downloader.getApplicationContext(),
						"Downloading File",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
