/*
 * FetchPuzzleTask posts this to the main thread after a download that did not return -1. It shows
 * the success alert.
 */
package com.lorvevel.CrosswordLib;

class PuzzleDownloadedMessage implements Runnable {

    final FetchPuzzleTask task;

    PuzzleDownloadedMessage(FetchPuzzleTask puzzleDownloadedTask) {
        task = puzzleDownloadedTask;
    }

    public void run() {
        UrlDownloadView.showAlert("Result", "Puzzle Downloaded");
    }
}
