/*
 * On whatever thread runs it, this Runnable passes the URL field's text to handleDownloadResult
 * with true, as DownloadTaskOne does.
 */
package com.lorvevel.CrosswordLib;

class DownloadTaskTwo implements Runnable {

    final UrlDownloader downloader;

    DownloadTaskTwo(UrlDownloader companion) {
        downloader = companion;
    }

    public void run() {
        UrlDownloader.handleDownloadResult(true,
                UrlDownloader.urlField.getText().toString());
    }
}
