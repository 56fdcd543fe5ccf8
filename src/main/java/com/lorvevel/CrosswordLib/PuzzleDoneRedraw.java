/*
 * Invalidates the shared month view after each puzzle in the download loop is handled.
 */
package com.lorvevel.CrosswordLib;

class PuzzleDoneRedraw implements Runnable {
	final MonthPuzzleDownloader owner;
	PuzzleDoneRedraw(MonthPuzzleDownloader owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
