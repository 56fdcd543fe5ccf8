/*
 * Posted by NetworkCheckTask at the end of every run; invalidates the shared month view.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckDoneRedraw implements Runnable {
	final NetworkCheckTask owner;
	NetworkCheckDoneRedraw(NetworkCheckTask owner) {
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}

}
