/*
 * Clears the task queue, restarts it and queues a PrefsReloadRunnable. Clearing first keeps older
 * tasks from running.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetQueueClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id) {
        Game.taskQueue.clear();
        Game.taskQueue.start();
        Game.taskQueue.enqueue(new PrefsReloadRunnable(this));
    }
}
