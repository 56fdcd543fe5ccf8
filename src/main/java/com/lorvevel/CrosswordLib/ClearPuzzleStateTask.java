/*
 * Removes the saved state of one puzzle, held in three preference keys made by appending position
 * to "puzzleSC", "puzzleSCPosition" and "puzzleCompleted". For position 3 the first key is
 * "puzzleSC3".
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ClearPuzzleStateTask implements Runnable {

    final int position;
    final UrlDownloader downloader;

    ClearPuzzleStateTask(UrlDownloader companion,
            int pos) {
        downloader = companion;
        position = pos;
    }

    public void run() {

        SharedPreferences.Editor ed = UrlDownloader.prefs.edit();
        if (UrlDownloader.prefs.contains("puzzleSC" + position))
            ed.remove("puzzleSC" + position);

        if (UrlDownloader.prefs.contains("puzzleSCPosition" + position))
            ed.remove("puzzleSCPosition" + position);

        if (UrlDownloader.prefs.contains("puzzleCompleted" + position))
            ed.remove("puzzleCompleted" + position);

        // All the removals queued above take effect together in this single commit.
        ed.commit();

    }
}
