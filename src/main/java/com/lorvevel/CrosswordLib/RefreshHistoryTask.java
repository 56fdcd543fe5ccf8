/*
 * SaveUrlHistoryTask posts this after it commits. It reloads the stored URL list and notifies the
 * adapter so the rows redraw.
 */
package com.lorvevel.CrosswordLib;

class RefreshHistoryTask implements Runnable {

    final SaveUrlHistoryTask task;

    RefreshHistoryTask(SaveUrlHistoryTask saveTask) {
        task = saveTask;
    }

    public void run() {
        UrlDownloader.loadPrevUrls();
        UrlDownloader.listAdapter.notifyDataSetChanged();
    }
}
