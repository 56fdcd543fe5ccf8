/*
 * Endless loop for a background thread that asks mainView to redraw every 200 ms. It uses
 * postInvalidate because that call is allowed off the main thread.
 */
package com.lorvevel.CrosswordLib;

class InvalidateLoopTask implements Runnable {

    final UrlDownloader downloader;

    InvalidateLoopTask(UrlDownloader companion) {
        downloader = companion;
    }

    public void run() {
        while (true) {
            // Exceptions, an interrupt during sleep included, are swallowed, so the loop keeps
            // going.
            try {
                Thread.sleep(200);
                UrlDownloader.mainView.postInvalidate();
            } catch (Exception e) {
            }
        }

    }

}
