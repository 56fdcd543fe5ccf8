/*
 * Shows a long toast reporting how many puzzles QueueCategoryTask queued, built on the static
 * MorePuzzles.appContext.
 */
package com.lorvevel.CrosswordLib;

import android.widget.Toast;

class QueuedToast implements Runnable {
	final QueueCategoryTask owner;
	final int count;
    QueuedToast(QueueCategoryTask owner,int count) {
		this.owner=owner;
		this.count=count;
	}
	public void run(){
    	Toast toast=Toast.makeText(MorePuzzles.appContext,
    			"Queued "+count+" Puzzles for Download",Toast.LENGTH_LONG);
    	toast.show();
    }
}
