/*
 * Shows the owning MonthView's info dialog asking the user to purchase Crosswords, then
 * invalidates the shared month view so it repaints.
 */
package com.lorvevel.CrosswordLib;

class GetCrosswordsPromptTask implements Runnable {
	final MonthView owner;
	GetCrosswordsPromptTask(MonthView owner){
		this.owner=owner;
	}
	public void run(){
		owner.showInfoDialog("Get Crosswords", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
		MonthCal.monthView.invalidate();
	}
}
