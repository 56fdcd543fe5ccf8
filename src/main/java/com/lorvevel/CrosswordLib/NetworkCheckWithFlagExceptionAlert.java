/*
 * Posted when updatePuzzleList throws; shows the same retry dialog text as the false-result case
 * on the task's MonthView and repaints the calendar.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckWithFlagExceptionAlert implements Runnable {
	final NetworkCheckWithFlagTask owner;
	NetworkCheckWithFlagExceptionAlert(NetworkCheckWithFlagTask owner){
		this.owner=owner;
	}
	public void run(){
		owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
		MonthCal.monthView.invalidate();
	}

}
