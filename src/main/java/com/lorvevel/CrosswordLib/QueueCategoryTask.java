/*
 * Queues every puzzle of each pack whose productId equals category as a pending download stamped
 * with the current time in seconds, then posts a toast with the count.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;

final class QueueCategoryTask implements Runnable {
	final String category;
	QueueCategoryTask(String category){
		this.category=category;
	}
	public void run(){
		PuzzleDatabase tempDb=new PuzzleDatabase(MorePuzzles.appContext);
		Calendar providerCalendar=Calendar.getInstance();

		// find puzzle pack
		int counter=0;
		for (ItemView puzzlePack : MorePuzzles.puzzlePacks) {
			if (puzzlePack.productId.equals(category)){
				// found pack, queue each of its puzzles for download
				for (ProviderRecord provider : puzzlePack.children) {
					// Counted before the insert, so the total also includes providers whose insert
					// threw.
					counter++;
					try {
						tempDb.open();
						// Each insert opens and closes the database itself; a name that is not an
						// integer throws into the catch, and the rest go on.
						tempDb.insertPendingDownload(Integer.valueOf(provider.name),-1, (int) (providerCalendar.getTimeInMillis()/1000));
					}
					catch (Exception e){
				          if (MorePuzzles.debug){
				            AppLog.log("putting provider", e.toString());
				          }
					}
					finally {
						tempDb.close();
					}
				}
			}
		}
		Runnable doAlert=new QueuedToast(this,counter);
		MorePuzzles.uiHandler.post(doAlert);			
	}
}
