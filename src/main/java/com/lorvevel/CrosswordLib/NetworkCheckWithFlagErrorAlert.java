/*
 * Posted when updatePuzzleList returns false; shows the retry dialog on the task's MonthView, then
 * invalidates the shared month view.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckWithFlagErrorAlert implements Runnable {
	final NetworkCheckWithFlagTask owner;
	NetworkCheckWithFlagErrorAlert(NetworkCheckWithFlagTask owner){
		this.owner=owner;
	}
	public void run(){
		owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
		MonthCal.monthView.invalidate();
	}

}
