/*
 * Posted before each puzzle is requested, right after the progress hint changes, so the month view
 * repaints.
 */
package com.lorvevel.CrosswordLib;

class PuzzleDownloadRedraw implements Runnable {
	final MonthPuzzleDownloader owner;
	PuzzleDownloadRedraw(MonthPuzzleDownloader owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
