/*
 * The keyboard's Send action starts this on a new thread. It passes the URL field's text to
 * handleDownloadResult with true.
 */
package com.lorvevel.CrosswordLib;

class StartDownloadFromEditorTask implements Runnable {

    final EditorActionListener task;

    StartDownloadFromEditorTask(EditorActionListener editorActionListener) {
        task = editorActionListener;
    }

    public void run() {
        UrlDownloader.handleDownloadResult(true,
                UrlDownloader.urlField.getText().toString());
    }
}
