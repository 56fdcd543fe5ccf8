/*
 * Posted by NetworkCheckTask when the update throws; follows two owner links to the MonthView to
 * show the retry dialog, then repaints.
 */
package com.lorvevel.CrosswordLib;

class NetworkExceptionAlert implements Runnable {
	final NetworkCheckTask owner;
	NetworkExceptionAlert(NetworkCheckTask owner){
		this.owner=owner;
	}
	public void run(){
		owner.owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
		MonthCal.monthView.invalidate();
	}

}
