/*
 * Repaints the month view after the downloader's encrypted-solution refresh, whether it succeeded
 * or was logged as failed.
 */
package com.lorvevel.CrosswordLib;

class SolutionUpdateRedraw implements Runnable {
	final MonthPuzzleDownloader owner;
	SolutionUpdateRedraw(MonthPuzzleDownloader owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
