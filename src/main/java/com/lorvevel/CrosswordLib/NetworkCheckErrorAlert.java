/*
 * Posted when the list update returns false; reaches the MonthView through NetworkCheckTask and
 * StartDownloadClickListener to show a retry dialog, then repaints.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckErrorAlert implements Runnable {
	final NetworkCheckTask owner;
	NetworkCheckErrorAlert(NetworkCheckTask owner){
		this.owner=owner;
	}
	public void run(){
		owner.owner.owner.showRetryDialog("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
		MonthCal.monthView.invalidate();
	}

}
