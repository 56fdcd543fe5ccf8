/*
 * Repaints the calendar by invalidating the static MonthCal.monthView once the download loop ends.
 */
package com.lorvevel.CrosswordLib;

class DownloadLoopDoneRedraw implements Runnable {
	final MonthPuzzleDownloader owner;
	DownloadLoopDoneRedraw(MonthPuzzleDownloader owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
