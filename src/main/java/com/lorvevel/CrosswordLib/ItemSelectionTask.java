/*
 * A history tap starts this on a new thread. It only posts SetUrlTextTask to the main thread,
 * which writes the tapped entry's URL into the URL field.
 */
package com.lorvevel.CrosswordLib;

class ItemSelectionTask implements Runnable {

    final int position;
    final HistoryItemClickListener owner;

    ItemSelectionTask(HistoryItemClickListener itemClickListener, int p) {
        owner = itemClickListener;
        position = p;
    }

    public void run() {
        UrlDownloader.mainHandler.post(new SetUrlTextTask(this));
    }

}
