package com.lorvevel.CrosswordLib;

import android.database.Cursor;

/**
 * Background job that works through the pending-download queue, then refreshes encrypted solutions
 * and empties the queue.
 */
class MonthPuzzleDownloader implements Runnable {
	final RefreshLoop owner;
	MonthPuzzleDownloader(RefreshLoop owner){
		this.owner=owner;
	}
	public void run(){ 
		// runs in background
		PuzzleDatabase tdb=new PuzzleDatabase(MonthCal.appContext);
		tdb.open();
		// load pending list
		Cursor downloads=tdb.queryPendingDownloads();
		// separate cursors for index and delete
		Cursor delete=tdb.queryPendingDownloads();
		downloads.moveToFirst();
		boolean loadingMode = false;
		int positionCounter = 0;
		// continue processing pending list, bail on pause
		while (!downloads.isAfterLast()&(downloads.getCount()>0) &!owner.calendar.paused) {
			owner.calendar.clearSelection();
			// when UI loading flag is true, don't download
			// monitor for when the flag drops
			loadingMode=false;
			// While the UI is loading, both cursors are closed and the thread polls once a second.
			while (MonthCal.loadingFlag) {
                loadingMode=true;
                // close held cursors
				downloads.close();
				delete.close();
				// wait a while
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
            // reopen cursors once the flag drops
			if (loadingMode) {
				MonthCal.loadDownloadedDays();
                downloads=tdb.queryPendingDownloads();
                delete=tdb.queryPendingDownloads();
                // return to the current position
                downloads.moveToPosition(positionCounter);
			}
			// count position, mark download in progress
			positionCounter++;
			// tabletFlag stays true while this entry is handled and is cleared after the redraw is
			// posted.
			MonthCal.tabletFlag=true;
			int dateStarted=downloads.getInt(downloads.getColumnIndex("STARTED"));
			// skip puzzles already in the database
			Cursor checkCursor = tdb.queryPuzzle(dateStarted);
			// An already stored puzzle is skipped but still counted, and its queue row is deleted
			// later.
			if (checkCursor.getCount()>0){
				AppLog.log("monthlloop", "already have");
			} else {
				// getPosition is zero-based, so the first row shows "1 of N".
				MonthCal.hintText="Downloading puzzle "+(downloads.getPosition()+1)+" of "+downloads.getCount()+" puzzles";
				MonthCal.uiHandler.post(new PuzzleDownloadRedraw(this));
				int serverId=downloads.getInt(downloads.getColumnIndex("SERVER_ID"));
				int displayDate=downloads.getInt(downloads.getColumnIndex("DATE"));
				if (MonthCal.pendingRefresh) {
					AppLog.log("download loop ", String.valueOf(dateStarted));
				}
				// this is the work, in background
				MonthCal.puzzles.requestPuzzle(dateStarted,serverId,MonthCal.prefs, displayDate, MonthCal.appContext);
			}
			checkCursor.close();
			// notify, and proceed
			downloads.moveToNext();
			// redraw canvas from main thread
			MonthCal.uiHandler.post(new PuzzleDoneRedraw(this));
			owner.calendar.pageIndex++;
			MonthCal.tabletFlag=false;
			owner.calendar.clearPendingRefresh();
		}
		// if anything was queued, now update encrypted solutions
		if (downloads.getCount()>0){
			owner.calendar.clearSelection();
			MonthCal.hintText="Updating Encrypted Solutions";
			// download updated codes
			try {
				MonthCal.puzzles.refreshEncryptedPuzzles(MonthCal.prefs, MonthCal.appContext);
			} catch (Exception e) {
				AppLog.log("monthlloop", "encrypted solution update failed: "+e);
			}
			// redraw canvas from main thread
			MonthCal.uiHandler.post(new SolutionUpdateRedraw(this));
			owner.calendar.clearPendingRefresh();
		}
		// now delete all
		delete.moveToFirst();
		// A pause also stops deletion, leaving the remaining rows queued for the next run.
		while (!delete.isAfterLast()&!owner.calendar.paused){
			// delete from queue
			tdb.deletePendingDownload(delete.getInt(delete.getColumnIndex("z_ID")));
			delete.moveToNext();
		} 
		MonthCal.currentMonth=0;
		downloads.close();
		delete.close();
		tdb.close();
		MonthCal.hintText="Tap a Day to Download its Puzzles";
		MonthCal.uiHandler.post(new DownloadLoopDoneRedraw(this));
	}

}
