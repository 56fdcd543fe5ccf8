/*
 * FetchPuzzleTask posts this to the main thread when downloadPuzzle returns -1. It shows an alert
 * asking for a .puz or .jpz link.
 */
package com.lorvevel.CrosswordLib;

class DownloadFailedMessage implements Runnable {

    final FetchPuzzleTask task;

    DownloadFailedMessage(FetchPuzzleTask fetchPuzzleTask) {
        task = fetchPuzzleTask;
    }

    public void run() {
        UrlDownloadView.showAlert("Download Failed",
                "Please verify this is a .puz or .jpz file link");
    }
}
